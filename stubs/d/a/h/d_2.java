// Stand-in for the reactive library's consumer interface under its obfuscated name (not available here).
package d.a.h;

public interface d_2<T> {
    void accept(T t);
}
