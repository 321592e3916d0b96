package app.codec;

/** The outcome of one purchase: response code, product (payload) and purchase token. */
public final class PurchaseResultHolder {
    public final int code;
    public final String payload;
    public final String token;

    public PurchaseResultHolder(int code, String payload, String token) {
        this.code = code;
        this.payload = payload;
        this.token = token;
    }
}
