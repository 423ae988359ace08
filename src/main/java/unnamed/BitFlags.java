/*
 * Holds seventeen boolean flags and converts groups of them to and from single bytes. packFlagsA
 * and unpackFlagsA cover flagA to flagD, the private flagQ and flagE to flagG. packFlagsH and
 * unpackFlagsH cover flagH to flagO, and packFlagP and unpackFlagP cover flagP alone. Each pack
 * method places a flag's converted value at the same bit position that its unpack partner tests.
 */
package unnamed;

/**
 * Класс битовых флагов, упаковываемых в байты.
 */
public class BitFlags {

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
    public boolean flagI;
    public boolean flagJ;
    public boolean flagK;
    public boolean flagL;
    public boolean flagM;
    public boolean flagN;
    public boolean flagO;
    public boolean flagP;
    /**
     * Reachable only through packFlagsA and unpackFlagsA, where it occupies bit 4.
     */
    private boolean flagQ;

    public final byte packFlagP() {
        return (byte)(HexUtils.booleanToByte(this.flagP) | 0);
    }

    public final void unpackFlagP(byte pack) {
        // Only bit 0 is tested; the other seven bits of the byte are ignored.
        this.flagP = (pack & 1) == 1;
    }

    public final byte packFlagsH() {
        return (byte)(HexUtils.booleanToByte(this.flagH)
                | (HexUtils.booleanToByte(this.flagI) << 1)
                | (HexUtils.booleanToByte(this.flagJ) << 2)
                | (HexUtils.booleanToByte(this.flagK) << 3)
                | (HexUtils.booleanToByte(this.flagL) << 4)
                | (HexUtils.booleanToByte(this.flagM) << 5)
                | (HexUtils.booleanToByte(this.flagN) << 6)
                | (HexUtils.booleanToByte(this.flagO) << 7));
    }

    public final void unpackFlagsH(byte pack) {
        this.flagH = (pack & 1) == 1;
        this.flagI = (pack & 2) == 2;
        this.flagJ = (pack & 4) == 4;
        this.flagK = (pack & 8) == 8;
        this.flagL = (pack & 0x10) == 16;
        this.flagM = (pack & 0x20) == 32;
        this.flagN = (pack & 0x40) == 64;
        // The byte is sign-extended to int before masking, but masking with 0x80 still yields 128
        // when bit 7 is set, so (byte)0x81 sets both flagH and flagO.
        this.flagO = (pack & 0x80) == 128;
    }

    public final byte packFlagsA() {
        return (byte)(HexUtils.booleanToByte(this.flagA)
                | (HexUtils.booleanToByte(this.flagB) << 1)
                | (HexUtils.booleanToByte(this.flagC) << 2)
                | (HexUtils.booleanToByte(this.flagD) << 3)
                | (HexUtils.booleanToByte(this.flagQ) << 4)
                | (HexUtils.booleanToByte(this.flagE) << 5)
                | (HexUtils.booleanToByte(this.flagF) << 6)
                | (HexUtils.booleanToByte(this.flagG) << 7));
    }

    public final void unpackFlagsA(byte pack) {
        this.flagA = (pack & 1) == 1;
        this.flagB = (pack & 2) == 2;
        this.flagC = (pack & 4) == 4;
        this.flagD = (pack & 8) == 8;
        // flagQ takes bit 4, so flagE, flagF and flagG land on bits 5 to 7 rather than directly
        // after flagD.
        this.flagQ = (pack & 0x10) == 16;
        this.flagE = (pack & 0x20) == 32;
        this.flagF = (pack & 0x40) == 64;
        this.flagG = (pack & 0x80) == 128;
    }
}
