// Stand-in for the Qiniu upload SDK (com.qiniu.android), which Maven Central does not serve.
package com.qiniu.android.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A region with fixed upload hosts. The system property "qiniu.upHost" (e.g.
 * "http://127.0.0.1:8080") points every region at another host, such as a local stand-in server.
 */
public class FixedZone extends Zone {
    public static final FixedZone zone0 = new FixedZone(new String[]{"upload.qiniup.com", "up.qiniup.com"});
    public static final FixedZone zone1 = new FixedZone(new String[]{"upload-z1.qiniup.com", "up-z1.qiniup.com"});
    public static final FixedZone zone2 = new FixedZone(new String[]{"upload-z2.qiniup.com", "up-z2.qiniup.com"});
    public static final FixedZone zoneNa0 = new FixedZone(new String[]{"upload-na0.qiniup.com", "up-na0.qiniup.com"});
    public static final FixedZone zoneAs0 = new FixedZone(new String[]{"upload-as0.qiniup.com", "up-as0.qiniup.com"});

    private final List<String> upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = Arrays.asList(upDomains);
    }

    @Override
    public List<String> upHosts() {
        String override = System.getProperty("qiniu.upHost");
        if (override != null && !override.isEmpty()) {
            return List.of(override);
        }
        List<String> hosts = new ArrayList<>();
        for (String domain : upDomains) {
            hosts.add("https://" + domain);
        }
        return hosts;
    }
}
