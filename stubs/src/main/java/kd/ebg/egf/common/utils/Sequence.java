package kd.ebg.egf.common.utils;

import java.util.UUID;

/**
 * Stand-in for the host framework's id generator: a new unique id on each call.
 */
public class Sequence {
    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
