/*
 * A code paired with a typed payload, the same {code, data} shape as the download result JSON.
 */
package simple.bean;

public class CommonBeanT<T> {
    public int code;
    public T data;
}
