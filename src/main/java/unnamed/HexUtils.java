package unnamed;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A set of utilities that make working with hex formatted data particularly convenient
 *
 */
public final class HexUtils {
		/**
		 * Reads each pair of decimal digits as a number and replaces it with its
		 * two-digit upper-case hex form (i.e. 42 becomes 2A)
		 * @param hexString The string of decimal digit pairs to convert
		 * @return The converted string
		 */
		public static String normalizeHex(String hexString){
			StringBuilder hexValue = new StringBuilder(hexString);
			// Odd lengths get a leading zero, so "123" is read as "01" and "23".
			if (hexValue.length()%2 != 0){
				hexValue = hexValue.insert(0, "0");
			}
			for (int offset = 0; offset < hexValue.length(); offset += 2){
				// Each pair is parsed as decimal, so a pair with a-f throws NumberFormatException.
				// Example: "4210" becomes "2A0A".
				Short hex = Short.parseShort(hexValue.substring(offset, offset + 2));
				StringBuilder h = new StringBuilder(Integer.toHexString(hex));
				// Single-digit results are padded: 10 gives "a", which becomes "0A".
				if (h.length()%2 != 0){
					h = h.insert(0, "0");
				}
				// Pairs 00 to 99 map to 00 to 63, always two characters, so the offsets stay
				// aligned.
				hexValue.replace(offset, offset + 2, h.toString().toUpperCase());
			}
			return hexValue.toString();
		}
		
		/**
		 * Takes the big-endian representation of a hexadecimal byte string (i.e. AE 34) and converts it to the
		 * little-endian representation (34AE)
		 * @param hexValue The String, case independent, of the bytes to convert
		 * @return The Hex String representation of the little ended value of the string in bytes
		 */
		public static String reverseHex(String hexValue){
			StringBuilder buffer = new StringBuilder();
			if (hexValue.length()%2 != 0){
				// Unlike normalizeHex, an odd length is padded at the end: "ABC" becomes "ABC0",
				// then "C0AB".
				hexValue = hexValue.concat("0");
			}
			for (int offset = hexValue.length() - 2; offset >= 0; offset -= 2){
				buffer.append(hexValue.substring(offset, offset + 2));
			}
			return buffer.toString();
		}
		
		/**
		 * Takes a signed byte and returns its unsigned value
		 */
		public static short unsignedByte(byte in){
			short out = in;
			// Example: -1 becomes 255 and -128 becomes 128.
			if (out < 0)
				out += 256;
			return out;
		}
		
		public static String bytesToHex(byte[] bytes){
            final int length = bytes.length;
            StringBuffer result = new StringBuffer();
            // length is passed as end; appendHex clamps it to the last index.
            HexUtils.appendHex(bytes, 0, length, result);
            return result.toString();
		}

        private static void appendHex(byte[] bs, int start, int end, StringBuffer result)
        {
            // end is inclusive. For an empty array end becomes -1 and the loop does not run.
            if (end >= bs.length) { end = bs.length - 1; }
            for (int i = start; i <= end; i++) {
                short bcp = HexUtils.unsignedByte(bs[i]);
                // Single-digit values are padded, so 0x0F becomes "0F".
                if (Integer.toHexString(bcp).length() == 1) {
                    result.append("0");
                }
                result.append(Integer.toHexString(bcp).toUpperCase());
            }
        }
		
    /**
     * Takes a string of hexadecimal numbers of the format "AEA900"
     * and returns a byte representation of that string (3 bytes, AE A9 00)
     */
    public static byte[] hexToBytes(String hexString){
        // A trailing odd character is ignored: "ABC" gives one byte. Values above 7F wrap on the
        // cast: "AE" gives -82.
        byte[] hex = new byte[hexString.length()/2];
        for (int offset = 0; offset < hexString.length()/2; offset++){
            hex[offset] = (byte)(Short.parseShort(hexString.substring(offset * 2, offset * 2 + 2), 16));
        }
        return hex;
    }


		
		/********Hex utilities for programming*********/
		/**
		 * Return a hex byte of a boolean value. True is 0x01, False is 0x00
		 * @param val
		 * @return True being 0x01, false being 0x00
		 */
		public static byte booleanToByte(boolean val){
			return val ? (byte)0x01 : (byte)0x00;
		}

		/**
		 * Returns a signed short equal to (10000000 / in) or 1 if in is less than or equal to 0
		 * @return The value of 10000000/in, or 1
		 */
		public static short intervalFromRate(int in){
			if (in <= 0){
				return 1;
			}else{
				// The short cast wraps when the quotient exceeds 32767, that is for in of 305 or
				// less; in = 1000 gives 10000.
				return (short)(10000000 / in);
			}
		}

		/**
		 * Creates an integer out of a little-endian pair of bytes
		 * @param low The low byte
		 * @param high The high byte
		 * @return An unsigned integer equal to: low + (high * 256)
		 */
		public static Integer bytesToInteger(byte low, byte high){
			// Example: low 0x34 and high 0x12 give 0x1234, which is 4660.
			return (int)(unsignedByte(high) * 256  + unsignedByte(low));
		}
		
		/**
		 * Creates a short out of a little-endian pair of bytes
		 * @param low The low byte
		 * @param high The high byte
		 * @return A short equal to: low + (high * 256)
		 */
		public static Short bytesToShort(byte low, byte high){
			// Results above 32767 wrap negative: low and high both 0xFF give -1.
			return (short)((int)(unsignedByte(high) * 256 + unsignedByte(low)));
		}
		
		/**
		 * Converts an integer into little-endian ordered bytes
		 */
		public static byte[] integerToLittleEndian(Integer in){
			// The length follows BigInteger's minimal two's-complement form: in = 1 gives 01 00 00
			// 00, and in = 256 gives 01 00 00.
			BigInteger big = BigInteger.valueOf(Integer.reverseBytes(in));
			byte[] output = big.toByteArray();
			//results shorter than two bytes become two zero bytes
			if (big.toByteArray().length < 2){
				output = new byte[2];
			}
			return output;
		}
		
		/**
		 * Converts a short into little-endian ordered bytes
		 */
		public static byte[] shortToLittleEndian(Short in){
			// Example: in = 1 reverses to 256, which gives 01 00.
			BigInteger big = BigInteger.valueOf(Short.reverseBytes(in));
			byte[] output = big.toByteArray();
			//results shorter than two bytes become two zero bytes
			if (big.toByteArray().length < 2){
				output = new byte[2];
			}
			return output;
		}

		/*------------Security---------------*/
		/**
		 * Uses the MD5 hash function to compute a hash of the UTF-8 bytes of a string
		 * @return The digest, or an empty array if it could not be computed
		 */
		public static byte[] md5(String in){
			MessageDigest digest = null;
			byte[] out = new byte[0];
			
			try{
				digest = MessageDigest.getInstance("MD5");
				// UTF-8 is named explicitly so the digest does not depend on the platform default
				// charset.
				digest.update(in.getBytes("UTF-8"));
			}catch (NoSuchAlgorithmException e){
				digest = null;
			}catch (UnsupportedEncodingException ue){
				digest = null;
			}
			// Callers get either the MD5 digest (16 bytes) or an empty array, never null.
			if (digest != null){
				out = digest.digest();
			}
			return out;
		}
}
