package com.calvilor.gujaratvillagemaps;

public class EncryptDecrypt {

    // Each pair of hex digits is one character XOR-ed with the key, repeated
    public static String decryptStringWithXORFromHex(String hex, String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length() / 2; i++) {
            int c = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            sb.append((char) (c ^ key.charAt(i % key.length())));
        }
        return sb.toString();
    }
}
