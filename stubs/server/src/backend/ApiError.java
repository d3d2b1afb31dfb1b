// Backend replacement (stand-in for the app's backend REST API): an error answer, sent as HTTP status +
// {"code":<int>,"message":"<text>"}.
package backend;

public class ApiError extends RuntimeException {
    public final int status;
    public final int code;

    public ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    public static ApiError badRequest(String message) {
        return new ApiError(400, 400, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, 404, message);
    }

    public static ApiError conflict(String message) {
        return new ApiError(409, 409, message);
    }
}
