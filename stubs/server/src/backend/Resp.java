// Backend replacement (stand-in for the app's backend REST API): a non-JSON answer (file bytes).
package backend;

public final class Resp {
    public final byte[] bytes;
    public final String contentType;

    public Resp(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }
}
