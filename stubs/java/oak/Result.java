package oak;

/**
 * Stand-in for the oak library's Result, which can't be had here: holds either a success value
 * or an error, as the loaders return them.
 */
public final class Result<S, E> {
    private final S mSuccess;
    private final E mError;
    private final boolean mIsSuccess;

    private Result(final S success, final E error, final boolean isSuccess) {
        mSuccess = success;
        mError = error;
        mIsSuccess = isSuccess;
    }

    public static <S, E> Result<S, E> success(final S success) {
        return new Result<>(success, null, true);
    }

    public static <S, E> Result<S, E> error(final E error) {
        return new Result<>(null, error, false);
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public S getSuccess() {
        return mSuccess;
    }
}
