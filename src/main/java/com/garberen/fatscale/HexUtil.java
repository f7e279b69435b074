package com.garberen.fatscale;

/**
 * 十六进制文本与字节互转: bytesToHex 给日志用 ("02 D8 1A"), hexToBytes 解析测试页输入的命令
 * (空格可有可无, 大小写均可).
 */
class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * "02d8 1a" -> {0x02, 0xD8, 0x1A}. An odd digit count or a character that is not a hex digit
     * gives an empty array, so nothing is written.
     */
    static byte[] hexToBytes(String text) {
        String hex = text.replaceAll("\\s", "");
        if (hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            out[i] = (byte) (high << 4 | low);
        }
        return out;
    }
}
