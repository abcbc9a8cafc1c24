// Stand-in for the reactive library's mapper interface under its obfuscated name (not available here).
package d.a.h;

public interface e_2<T, R> {
    R a(T t);
}
