package bt;

/**
 * The WOTS+ parameters a one-time-signature public key is checked against: the number of hash chains
 * and the byte size of each chain's value.
 */
public final class KeyParameters {
    public final int chainCount;
    public final int elementSize;

    public KeyParameters(int chainCount, int elementSize) {
        this.chainCount = chainCount;
        this.elementSize = elementSize;
    }
}
