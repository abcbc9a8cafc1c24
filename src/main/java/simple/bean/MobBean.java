/*
 * Only status is kept; any other keys in the answer have no field here.
 */
package simple.bean;

/** The SMS service's answer to a refused request. */
public class MobBean {
    public int status;
}
