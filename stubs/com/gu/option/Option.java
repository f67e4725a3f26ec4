/* Stand-in for com.gu:option (not served here), with the members that
 * net.rdrei.android.dirchooser calls: a value that may be absent. */
package com.gu.option;

public class Option<T> {

    public final T value;

    public Option(T value) {
        this.value = value;
    }

    public static <T> Option<T> none() {
        return new Option<>(null);
    }

    public static <T> Option<T> some(T value) {
        if (value == null) throw new NullPointerException("some(null)");
        return new Option<>(value);
    }

    public static <T> Option<T> option(T value) {
        return new Option<>(value);
    }

    public T get() {
        if (value == null) throw new IllegalStateException("get() on none");
        return value;
    }

    public void foreach(UnitFunction<T> function) {
        if (value != null) function.apply(value);
    }
}
