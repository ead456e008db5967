package pl;

import io.reactivex.rxjava3.functions.Function;

/** A mapping step of a request's answer. */
public interface MapFunction<T, R> extends Function<T, R> {
}
