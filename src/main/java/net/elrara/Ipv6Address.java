package net.elrara;

import app.cache.Equality;
import app.glyph.error.RuntimeWrapperException;
import app.math.HashUtil;
import app.phone.util.StringUtils;

/**
 * Immutable IP version 6 address.
 */
public final class Ipv6Address extends IpAddressBase {
  // The address consists of 16 bytes.
  public final byte[] bytes;
  
  /**
   * The array is kept without copying, so changing it later changes this address.
   */
  public Ipv6Address(final byte[] bytes){
    if (bytes.length != 16){
      throw new RuntimeWrapperException("Illegal number of bytes: " + bytes.length);
    }
    this.bytes = bytes;
  }
  
  @Override
  public boolean equals(final Object o){
    if (o instanceof Ipv6Address){
      return Equality.equalBytes(bytes, ((Ipv6Address)o).bytes);
    } 
    return false;
  }
  
  @Override
  public int hashCode(){
    // Hashes only the byte content, which keeps it in step with equals.
    return HashUtil.hashBytes(bytes);
  }
  
  @Override
  public String format(){
    // Always gives eight four-digit groups with no "::" collapsing, e.g. "0000:...:0001".
    return formatCompressed(false);
  }
    
  // Parses an address such as "::1%7"; returns null if it isn't valid.
  public static Ipv6Address parse(final String address){
    // A valid Ipv6 address must contain at least one ':' 
    if ((address != null) && (StringUtils.indexOfChar(address, ':') < 0)){
      // Input with no ':' is rejected before the brackets are stripped, so "[1]" fails here.
      return null;
    }
        
    // Ipv6 addresses can be enclosed in brackets '[' and ']'. 
    // Strip them away if they exist.
    String address2 = address;
    // Removes a leading '[' and a trailing ']' one at a time, so an unmatched one is also dropped.
    if (address2 != null) {
      if ((address2.length() >= 1) && (address2.charAt(0) == '[')){
        address2 = address2.substring(1);
      }
      if ((address2.length() >= 1) && (address2.charAt(address2.length() - 1) == ']')){
        address2 = address2.substring(0, address2.length() - 1);
      }
    }
    
    // Anything shorter than two characters, such as a lone ":", returns null.
    if ((address2 != null) && (address2.length() >= 2)){ // min. "::"
      final byte[] bytes = new byte[16]; 
      
      int offset = 0;
      int value = 0;
      int startOffset = -1;
      
      boolean hasValue = false;

      // skip at the scope
      int length = address2.length();
      // Only the characters before the first '%' are parsed; "::1%7" is read as "::1".
      final int scopeIndex = address2.indexOf("%");
      
      if (scopeIndex == (length - 1)){
        // Address ends in "%" -> unusable!
        return null;
      } else if (scopeIndex != -1){
        // Cut off scope
        length = scopeIndex;
      }
      
      // First character may or may not be ':'
      int index = 0;
      // Lets "::" start the address, so the loop then sees a single ':' and records the gap at
      // offset 0.
      if (address2.charAt(index) == ':'){
        // A leading ':' must be followed by another ':'
        if (address2.charAt(index + 1) != ':'){
          return null;
        }
        index++;
      }
    
      // parse the address
      while (index < length){
        final char ch = address2.charAt(index++);
        
        // Proof for preventing address hex overflow: 0xFFFF = 65535
        final int digit = Character.digit(ch, 16); // radix: hexadecimal
        // Hex digits shift into a 16-bit group, e.g. "abc" gives 0xabc; a fifth digit greater than
        // zero overflows.
        if (digit != -1) {
          // valid char (0-9A-Fa-f)
          hasValue = true;
          value = (value << 4) | digit;
          if (value > 65535){
            // overflow
            return null;
          }
          continue;
        }
        
        // ':' encountered?
        if (ch == ':') {
          if (hasValue){
            hasValue = false; // next time
        
            // A ':' that closes the last parsed character means a trailing single colon.
            if (index == length){
              // prevent address ending to be of the style: "123:"
              return null;
            }

            // need space?
            if ((offset + 2) > 16){
              return null;
            }

            // Each group is stored high byte first.
            bytes[offset++] = (byte)((value >> 8) & 0xff);
            bytes[offset++] = (byte)(value & 0xff);
            
            value = 0;
          } else {
            // A ':' with no digits before it marks the "::" gap, and only one gap may appear.
            if (startOffset == -1){
              // first time of a series of ':' -> likely gap!
              startOffset = offset;
            } else {
              // > 1 ':'-series...
              return null;
            }
          }
        } else {
          // illegal char!
          return null;
        }
      }
    
    
      // Flushes the last group, since no ':' follows it.
      if (hasValue) {
        if ((offset + 2) > 16){
          return null;
        }
        
        bytes[offset++] = (byte)((value >> 8) & 0xff);
        bytes[offset++] = (byte)(value & 0xff); // no more bytes
      }

      // deal with the ':'-series that caused this gap.
      if (startOffset != -1) {
        final int len = offset - startOffset;
        
        // A gap is invalid when all eight groups are already present.
        if (offset == 16){
          return null;
        }
        
        // copy from right to left
        for (int i = 1; i <= len; i++){
          final int src = startOffset + len - i;
          bytes[16 - i] = bytes[src]; 
          bytes[src] = 0;
        }
        offset = 16;
      }
      
      // Without a gap, exactly eight groups must have been read.
      if (offset == 16){
        return new Ipv6Address(bytes);
      }
    }
    
    return null;
  }
  
  public String formatCompressed(final boolean compressed){
    String s = "";
    for (int i = 0; i < bytes.length; i += 2){
      final int value = ((bytes[i] & 0xff) << 8) + (bytes[i + 1] & 0xff);
      if (s.length() > 0){
        s += ":";
      }
      
      // Width 1 drops leading zeros in each group, so 0x0001 becomes "1".
      s += StringUtils.padHex(value, (compressed ? 1 : 4));
    }
    
    if (compressed){ // compressed version
      // Collapse a run of zero groups into "::"
      s = s.replaceAll("((?::0\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)", "::$2");
      
      // Cut off initial leading "0::"
      if (s.startsWith("0::")){
        // An address whose leading groups are zero comes out as "0::..." and is turned into
        // "::...".
        s = s.substring(1);
      }
    }
  
    return s;
  }
}
