// Stand-in for the ad SDK's load error: holds only its message.
package adsdk;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
