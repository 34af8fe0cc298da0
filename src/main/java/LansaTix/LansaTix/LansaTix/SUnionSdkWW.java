package LansaTix.LansaTix.LansaTix;

/**
 * Callback type for SUnionSdkTT, which casts it to LansaTix_2$LansaTix.
 */
public interface SUnionSdkWW {
}
