package kd.ebg.aqap.common.framework.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the host framework's packing helpers: yuan to a cent string.
 */
public class PackerUtils {
    public static String convertYuan2CentStr(BigDecimal yuan) {
        return yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
