/*
 * Its fields match the JSON keys seen in the callback strings, for example method
 * CALLBACK_GET_CODE with code and arg0.
 */
package simple.bean;

/** A native-to-JS message, handed to jsb.onNativeObj. */
public class CallNativeMethod {
    public String method;
    public int code;
    public String arg0;
    public String arg1;
    public String arg2;
    public String arg3;
}
