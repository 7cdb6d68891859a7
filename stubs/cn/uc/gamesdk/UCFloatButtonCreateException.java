// Stand-in for the UC game SDK (a sign-in service not to be had here).
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
