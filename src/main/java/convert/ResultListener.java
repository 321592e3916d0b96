package convert;

/**
 * Kết quả đầu vào
 */
public interface ResultListener {
    /**
     * Receives an integer result along with the non-null entity it applies to.
     */
    void onResult(int value, @org.jetbrains.annotations.NotNull ConvertEntity convertEntity);
}
