package LansaTix.LansaTix.LansaTix;

/**
 * Callback type for getProperties, which casts it to SUnionSdkEE$LansaTix.
 */
public interface LansaTix_2 {
}
