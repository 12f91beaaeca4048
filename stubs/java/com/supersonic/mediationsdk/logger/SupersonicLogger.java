// Stand-in for the Supersonic SDK's logger tags.
package com.supersonic.mediationsdk.logger;

public class SupersonicLogger {
    public enum SupersonicTag {
        API, ADAPTER_API, CALLBACK, ADAPTER_CALLBACK, NETWORK, INTERNAL, NATIVE
    }
}
