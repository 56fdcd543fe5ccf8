// Stand-in for the Google Play Licensing library (LVL, old package com.android.vending.licensing),
// which no registry serves. Only the constructor the app calls; the stand-in checker refuses anyway.
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
