package app.ads2;

public final class ApiResponse {

    @gb.b_2(value = "code")
    private int statusCode;

    @gb.b_2(value = "tzyl")
    private String label;

    @gb.b_2(value = "ke32")
    private String message;

    @gb.b_2(value = "k81f")
    private boolean success;

    @gb.b_2(value = "ceu0")
    private Payload payload;


    /**
     * Returns the stored payload, or null when none was set.
     */
    public final Payload getPayload() {
        return payload;
    }
}
