/*
 * Holds up to six string arguments and a result code; the arguments stay null until something sets
 * them.
 */
package simple.bean;

/**
 * A bridge call's arguments and its reply; code 0 means done, so a reply that nothing set stays a failure.
 */
public class CallNativeArg {
    public int code = 1;
    public String arg0;
    public String arg1;
    public String arg2;
    public String arg3;
    public String arg4;
    public String arg5;
}
