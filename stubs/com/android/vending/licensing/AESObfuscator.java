// Stand-in for the Google Play Licensing library (LVL, old package com.android.vending.licensing),
// which no registry serves. Only the constructor the app calls; nothing is stored or obfuscated.
package com.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
