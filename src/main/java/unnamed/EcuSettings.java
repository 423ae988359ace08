/*
 * Holds one set of engine-control settings as typed fields and converts it to and from a fixed
 * 61-byte packet. getPacket scales each field into its byte slot. setPacket reads the same slots
 * back, fills the shared flag set and four output blocks, then asks the listener to refresh.
 * option, out3, out4, out5 and ephh are never created here, so they must be assigned before either
 * packet method runs. init must run after parameterListener is set, or refreshes are skipped. The
 * remaining accessors read or write single fields, flag bits or output-block members without
 * conversion.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.Random;

public class EcuSettings {
    /**
     * setPacket rejects anything shorter than this, and clear() passes a zero packet of exactly
     * this length.
     */
    private static final int LENGHT_PACKET = 61;    //кол-во байт в пакете настроек
    /**
     * An index into CylinderTable.cylinderCodes, not the code itself: getPacket sends the code at
     * this index, and setPacket stores the index of the code it finds.
     */
    private short cylCount = 0;         //кол во цилиндров
    /**
     * Sent whole as packet byte 1, and also used as a bit field by the input accessors at the end
     * of the class.
     */
    private short tables = 0;           //режим работы и настроечные таблицы
    private float oktan = 0;            //поправка октанового корректора
    private float maxUozIdle = 10;      //максимальный УОЗ на ХХ
    private short rpmIdle = 850;        //Обороты прекращения ХХ
    private short rpmLimit = 5500;      //ограничение оборотов двигателя
    private float ephhDelay = 0;        //задержка включения ЭПХХ после запуска
    private float voltageCalibration = 0; //калибровка датчика напряжения борт-сети
    private short DPKV_TOTAL = 60;      //полное число зубьев датчика ДПКВ
    private short DPKV_NO = 18;         //число отсутствующих зубьев датчика ДПКВ
    private short startAngleCorr = 0;   //фикс угол опережения момента зажигания при запуске двигателя
    private float nullAngleCorr = 0;    //начальный УОЗ против Верхней Мертвой Точки
    private short DT_IdleControlOn = -20; //нижний порог включения ДТА
    private float DAD_AtmoLevel = 1.8f; //уровень давления в атм.
    private float DAD_16Level = 1.6f;   //уровень давления под 1.6 бар
    private float DAD_1Level = 0.3F;   //уровень давления под 1 бар
    /**
     * Its fields flagA through flagP back the boolean accessors below and are packed into bytes
     * 21, 22 and 60.
     */
    public BitFlags option;             //опции
    private short buzzer_Temp = 110;    //температура замыкания пищалки
    private short buzzer_Ob = 5000;     //макс обороты (превышение)
    private float buzzer_Napr = 15;     //мин напряжение (снижение)
    /**
     * Each output block takes six bytes in the packet: out3 at 27, out4 at 33, out5 at 39 and ephh
     * at 45.
     */
    public OutputConfig out3;           //выход №3 с настройками
    public OutputConfig out4;           //выход №4 с настройками
    public OutputConfig out5;           //выход №5 с настройками
    public OutputConfig ephh;           //выход ЭПХХ с настройками
    private short DD_Freq;              //частота датчика детонации
    private short DD_IntTime;           //время интегрирования датчика детонации
    private short startAngleCorrLPG;    //фикс угол опережения момента зажигания при запуске двигателя (для LPG)
    private float maxUozIdleLPG = 10;   //максимальный УОЗ на ХХ (дубль для LPG)
    private short startTableCorrLPG;    //поправка перед таблицами при запуске (для LPG)
    private float tps_0 = 1;
    private float tps_100 = 2;

    /**
     * Checked for null before refresh; in this class it is set only by init.
     */
    protected SettingsListener listener;
    private Random random;
    public ParametersBinder parameterListener;
    public Context context;

    /**
     * Copies parameterListener at call time, so a binder assigned after init is not notified until
     * init runs again.
     */
    public void init() {
        listener = parameterListener;
        random = new Random();
    }

    /**
     * Resets through the normal decode path, not the field initialisers. An all-zero packet of
     * full length passes the size check, so every field becomes its zero-decoded value and the
     * listener is refreshed. cylCount changes only if some cylinder code is zero.
     */
    public void clear(){
        byte[] zeros = new byte[LENGHT_PACKET];
        Arrays.fill(zeros, (byte) 0x00);
        setPacket(new PacketBuffer(zeros, LENGHT_PACKET));
    }

    public int getLenghtPacket() {
        return LENGHT_PACKET;
    }

    /**
     * Builds a new 61-byte array from the current fields on each call. Values too large for their
     * slot are narrowed by the casts, not rejected.
     */
    public PacketBuffer getPacket() {
        byte[] arr = new byte[LENGHT_PACKET];
        byte[] buff;
        // cylCount is used directly as an array index, so a value set outside the table's bounds
        // throws ArrayIndexOutOfBoundsException here.
        arr[0] = CylinderTable.cylinderCodes[cylCount];
        arr[1] = (byte) tables;
        // Half-step encoding: the float is doubled and the cast truncates toward zero. oktan 2.75
        // gives 5.5 and is sent as 5; maxUozIdle 10 is sent as 20. nullAngleCorr and maxUozIdleLPG
        // use the same scale.
        arr[2] = (byte) (oktan * 2f);
        arr[3] = (byte) (maxUozIdle * 2f);
        // The same HexUtils.intervalFromRate helper is applied here and in setPacket. The short it
        // returns fills two bytes: 4-5 for rpmIdle, 6-7 for rpmLimit, and 24-25 for buzzer_Ob.
        buff = HexUtils.shortToLittleEndian(HexUtils.intervalFromRate(rpmIdle));
        System.arraycopy(buff, 0, arr, 4, 2);
        buff = HexUtils.shortToLittleEndian(HexUtils.intervalFromRate(rpmLimit));
        System.arraycopy(buff, 0, arr, 6, 2);
        // Tenth-step encoding, also used for voltageCalibration and buzzer_Napr: an ephhDelay of
        // 1.5 is sent as 15.
        arr[8] = (byte) (ephhDelay * 10);
        arr[9] = (byte) (voltageCalibration * 10);
        arr[10] = (byte) DPKV_TOTAL;
        arr[11] = (byte) DPKV_NO;
        arr[12] = (byte) startAngleCorr;
        arr[13] = (byte) (nullAngleCorr * 2f);
        arr[14] = (byte) DT_IdleControlOn;
        //0.0048828125 = 5/1024, шаг АЦП в вольтах
        buff = HexUtils.shortToLittleEndian((short) (DAD_AtmoLevel / 0.0048828125));
        System.arraycopy(buff, 0, arr, 15, 2);
        // The 1.6 and 1 bar levels are sent as signed offsets from DAD_AtmoLevel. With the
        // defaults, (1.6 - 1.8) / 0.0048828125 is about -40.96 and the short cast keeps -40; for
        // 0.3 the offset is about -307.2, kept as -307.
        buff = HexUtils.shortToLittleEndian((short) ((DAD_16Level - DAD_AtmoLevel) / 0.0048828125));
        System.arraycopy(buff, 0, arr, 17, 2);
        buff = HexUtils.shortToLittleEndian((short) ((DAD_1Level - DAD_AtmoLevel) / 0.0048828125));
        System.arraycopy(buff, 0, arr, 19, 2);
        arr[21] = option.packFlagsA();
        arr[22] = option.packFlagsH();
        arr[23] = (byte) buzzer_Temp;
        buff = HexUtils.shortToLittleEndian(HexUtils.intervalFromRate(buzzer_Ob));
        System.arraycopy(buff, 0, arr, 24, 2);
        arr[26] = (byte) (buzzer_Napr * 10f);
        // Each toBytes result must hold at least six bytes, or arraycopy throws. Only the first
        // six bytes are copied into the block's slot.
        byte[] ot3 = out3.toBytes();
        System.arraycopy(ot3, 0, arr, 27, 6);
        byte[] ot4 = out4.toBytes();
        System.arraycopy(ot4, 0, arr, 33, 6);
        byte[] ot5 = out5.toBytes();
        System.arraycopy(ot5, 0, arr, 39, 6);
        byte[] ephhBytes = ephh.toBytes();
        System.arraycopy(ephhBytes, 0, arr, 45, 6);
        arr[51] = (byte) DD_Freq;
        arr[52] = (byte) DD_IntTime;
        arr[53] = (byte) startAngleCorrLPG;
        arr[54] = (byte) (maxUozIdleLPG * 2f);
        arr[55] = (byte) startTableCorrLPG;
        // TPS voltages use the ADC step with no offset: tps_0 of 1 gives 204.8, sent as 204, and
        // tps_100 of 2 gives 409.6, sent as 409.
        buff = HexUtils.shortToLittleEndian((short) (tps_0 / 0.0048828125));
        System.arraycopy(buff, 0, arr, 56, 2);
        buff = HexUtils.shortToLittleEndian((short) (tps_100 / 0.0048828125));
        System.arraycopy(buff, 0, arr, 58, 2);
        // The third flag byte is the final slot, offset 60, after the TPS fields.
        arr[60] = option.packFlagP();

        return new PacketBuffer(arr, LENGHT_PACKET);
    }

    /**
     * Decodes a packet of at least 61 bytes and ignores anything past offset 60. A shorter packet
     * is not decoded. It is replaced by clear(), which calls this method again with a full-length
     * zero packet, so there is at most one nested call.
     */
    public void setPacket(PacketBuffer packet){
        if (packet.length >= LENGHT_PACKET) {
            // data[0] and each table entry widen to int with the same sign extension, so equal
            // bytes match. The loop takes the first match; if none matches, cylCount keeps its
            // previous value.
            int cyl = packet.data[0];
            for (int i = 0; i < CylinderTable.cylinderCodes.length; i++) {
                if (CylinderTable.cylinderCodes[i] == cyl) {
                    cylCount = (short) i;
                    break;
                }
            }
            // Raw reads from packet.data keep Java's signed byte, so 0x90 gives tables -112.
            // Halving oktan and maxUozIdle gives 0.5 steps from -64 to 63.5. Fields below that
            // pass through HexUtils.unsignedByte use that helper instead of the raw value.
            tables = (short) packet.data[1];
            oktan = packet.data[2] / 2f;
            maxUozIdle = packet.data[3] / 2f;
            rpmIdle = HexUtils.intervalFromRate(HexUtils.bytesToShort(packet.data[4], packet.data[5]).shortValue());
            rpmLimit = HexUtils.intervalFromRate(HexUtils.bytesToShort(packet.data[6], packet.data[7]).shortValue());
            ephhDelay = HexUtils.unsignedByte(packet.data[8]) / 10f;
            voltageCalibration = HexUtils.unsignedByte(packet.data[9]) / 10f;
            DPKV_TOTAL = HexUtils.unsignedByte(packet.data[10]);
            DPKV_NO = HexUtils.unsignedByte(packet.data[11]);
            startAngleCorr = (short) packet.data[12];
            nullAngleCorr = packet.data[13] / 2f;
            DT_IdleControlOn = (short) packet.data[14];
            //0.0048828125 = 5/1024, шаг АЦП в вольтах
            DAD_AtmoLevel = (float) (HexUtils.bytesToShort(packet.data[15], packet.data[16]).shortValue() * 0.0048828125);
            // Both lower levels are DAD_AtmoLevel plus a signed offset, so DAD_AtmoLevel must be
            // decoded first. Bytes for 368, -40 and -307 give 1.796875, 1.6015625 and about
            // 0.2979.
            DAD_16Level = (float) (DAD_AtmoLevel + HexUtils.bytesToShort(packet.data[17], packet.data[18]).shortValue() * 0.0048828125);
            DAD_1Level = (float) (DAD_AtmoLevel + HexUtils.bytesToShort(packet.data[19], packet.data[20]).shortValue() * 0.0048828125);
            option.unpackFlagsA(packet.data[21]);
            option.unpackFlagsH(packet.data[22]);
            buzzer_Temp = (short) packet.data[23];
            buzzer_Ob = HexUtils.intervalFromRate(HexUtils.bytesToShort(packet.data[24], packet.data[25]).shortValue());
            buzzer_Napr = HexUtils.unsignedByte(packet.data[26]) / 10f;
            // One six-byte buffer is refilled for all four blocks. Each fromBytes call sees only
            // its own slot, and any reference to the array kept by a block would see the next
            // copy.
            byte[] outBytes = new byte[6];
            System.arraycopy(packet.data, 27, outBytes, 0, 6);
            out3.fromBytes(outBytes);
            System.arraycopy(packet.data, 33, outBytes, 0, 6);
            out4.fromBytes(outBytes);
            System.arraycopy(packet.data, 39, outBytes, 0, 6);
            out5.fromBytes(outBytes);
            System.arraycopy(packet.data, 45, outBytes, 0, 6);
            ephh.fromBytes(outBytes);
            DD_Freq = HexUtils.unsignedByte(packet.data[51]);
            DD_IntTime = HexUtils.unsignedByte(packet.data[52]);
            startAngleCorrLPG = (short) packet.data[53];
            maxUozIdleLPG = packet.data[54] / 2f;
            startTableCorrLPG = (short) packet.data[55];
            // Read through floatValue, then scaled by the ADC step: 204 gives 0.99609375, so a
            // tps_0 of 1 does not come back exactly.
            tps_0 = (float) (HexUtils.bytesToShort(packet.data[56], packet.data[57]).floatValue() * 0.0048828125);
            tps_100 = (float) (HexUtils.bytesToShort(packet.data[58], packet.data[59]).floatValue() * 0.0048828125);
            option.unpackFlagP(packet.data[60]);
            // Runs only after every field and block has been updated. On the clear() path, the
            // nested call with the zero packet triggers the refresh.
            if(listener != null){
                listener.refresh();
            }
        } else {
            clear();
        }
    }

    /**
     * The plain accessors from here on store and return values unchanged, with no range checks.
     * Limits apply only when getPacket narrows the values, and setCylCount must stay a valid table
     * index.
     */
    public short getCylCount() {
        return cylCount;
    }

    public void setCylCount(short value) {
        this.cylCount = value;
    }

    public short getTables() {
        return tables;
    }

    public void setTables(short value) {
        this.tables = value;
    }

    public float getOktan() {
        return oktan;
    }

    public void setOktan(float value) {
        this.oktan = value;
    }

    public float getMaxUozIdle() {
        return maxUozIdle;
    }

    public void setMaxUozIdle(float value) {
        this.maxUozIdle = value;
    }

    public short getRpmIdle() {
        return rpmIdle;
    }

    public void setRpmIdle(short value) {
        this.rpmIdle = value;
    }

    public short getRpmLimit() {
        return rpmLimit;
    }

    public void setRpmLimit(short value) {
        this.rpmLimit = value;
    }

    public float getEphhDelay() {
        return ephhDelay;
    }

    public void setEphhDelay(float value) {
        this.ephhDelay = value;
    }

    public float getVoltageCalibration() {
        return voltageCalibration;
    }

    public void setVoltageCalibration(float value) {
        this.voltageCalibration = value;
    }

    public short getDPKV_TOTAL() {
        return DPKV_TOTAL;
    }

    public void setDPKV_TOTAL(short value) {
        this.DPKV_TOTAL = value;
    }

    public short getDPKV_NO() {
        return DPKV_NO;
    }

    public void setDPKV_NO(short value) {
        this.DPKV_NO = value;
    }

    public short getStartAngleCorr() {
        return startAngleCorr;
    }

    public void setStartAngleCorr(short value) {
        this.startAngleCorr = value;
    }

    public float getNullAngleCorr() {
        return nullAngleCorr;
    }

    public void setNullAngleCorr(float value) {
        this.nullAngleCorr = value;
    }

    public short getDT_IdleControlOn() {
        return DT_IdleControlOn;
    }

    public void setDT_IdleControlOn(short value) {
        this.DT_IdleControlOn = value;
    }

    public float getDAD_AtmoLevel() {
        return DAD_AtmoLevel;
    }

    public void setDAD_AtmoLevel(float value) {
        this.DAD_AtmoLevel = value;
    }

    public float getDAD_16Level() {
        return DAD_16Level;
    }

    public void setDAD_16Level(float value) {
        this.DAD_16Level = value;
    }

    public float getDAD_1Level() {
        return DAD_1Level;
    }

    public void setDAD_1Level(float value) {
        this.DAD_1Level = value;
    }

    public BitFlags getOption() {
        return option;
    }

    /**
     * Replacing option changes the object used by both packet methods and by every flag accessor
     * below.
     */
    public void setOption(BitFlags value) {
        this.option = value;
    }

    public short getBuzzer_Temp() {
        return buzzer_Temp;
    }

    public void setBuzzer_Temp(short value) {
        this.buzzer_Temp = value;
    }

    public short getBuzzer_Ob() {
        return buzzer_Ob;
    }

    public void setBuzzer_Ob(short value) {
        this.buzzer_Ob = value;
    }

    public float getBuzzer_Napr() {
        return buzzer_Napr;
    }

    public void setBuzzer_Napr(float value) {
        this.buzzer_Napr = value;
    }

    public OutputConfig getOut3() {
        return out3;
    }

    public void setOut3(OutputConfig value) {
        this.out3 = value;
    }

    public OutputConfig getOut4() {
        return out4;
    }

    public void setOut4(OutputConfig value) {
        this.out4 = value;
    }

    public OutputConfig getOut5() {
        return out5;
    }

    public void setOut5(OutputConfig value) {
        this.out5 = value;
    }

    public OutputConfig getEphh() { return ephh; }

    public void setEphh(OutputConfig value) {
        this.ephh = value;
    }

    public short getDD_Freq() {
        return DD_Freq;
    }

    public void setDD_Freq(short value) {
        this.DD_Freq = value;
    }

    public short getDD_IntTime() {
        return DD_IntTime;
    }

    public void setDD_IntTime(short value) {
        this.DD_IntTime = value;
    }

    public short getStartAngleCorrLPG() {
        return startAngleCorrLPG;
    }

    public void setStartAngleCorrLPG(short value) {
        this.startAngleCorrLPG = value;
    }

    public float getMaxUozIdleLPG() {
        return maxUozIdleLPG;
    }

    public void setMaxUozIdleLPG(float value) {
        this.maxUozIdleLPG = value;
    }

    public short getStartTableCorrLPG() {
        return startTableCorrLPG;
    }

    public void setStartTableCorrLPG(short value) {
        this.startTableCorrLPG = value;
    }

    public float getTps_0() {
        return tps_0;
    }

    public void setTps_0(float value) {
        this.tps_0 = value;
    }

    public float getTps_100() {
        return tps_100;
    }

    public void setTps_100(float value) {
        this.tps_100 = value;
    }

    /**
     * Each boolean pair below reads or writes one BitFlags field, flagA through flagP in order. A
     * change appears in the packet only on the next getPacket call.
     */
    public void setMultiSpark(boolean value){
        getOption().flagA = value;
    }

    public boolean getMultiSpark(){
        return getOption().flagA;
    }

    public void setIdleControl(boolean value){
        getOption().flagB = value;
    }

    public boolean getIdleControl(){
        return getOption().flagB;
    }

    public void setStaticSpark(boolean value){
        getOption().flagC = value;
    }

    public boolean getStaticSpark(){
        return getOption().flagC;
    }

    public void setLpgParams(boolean value){
        getOption().flagD = value;
    }

    public boolean getLpgParams(){
        return getOption().flagD;
    }

    public void setPhasedSpark(boolean value){
        getOption().flagE = value;
    }

    public boolean getPhasedSpark(){
        return getOption().flagE;
    }

    public void setStrob(boolean value){
        getOption().flagF = value;
    }

    public boolean getStrob(){
        return getOption().flagF;
    }

    public void setEnableBK(boolean value){
        getOption().flagG = value;
    }

    public boolean getEnableBK(){
        return getOption().flagG;
    }

    public void setEnableDT(boolean value){
        getOption().flagH = value;
    }

    public boolean getEnableDT(){
        return getOption().flagH;
    }

    public void setEnableV(boolean value){
        getOption().flagI = value;
    }

    public boolean getEnableV(){
        return getOption().flagI;
    }

    public void setInvertDUI(boolean value){
        getOption().flagJ = value;
    }

    public boolean getInvertDUI(){
        return getOption().flagJ;
    }

    public void setInvertDNO(boolean value){
        getOption().flagK = value;
    }

    public boolean getInvertDNO(){
        return getOption().flagK;
    }

    public void setDigitalDT(boolean value){
        getOption().flagL = value;
    }

    public boolean getDigitalDT(){
        return getOption().flagL;
    }

    public void setMode_36_1(boolean value){
        getOption().flagM = value;
    }

    public boolean getMode_36_1(){
        return getOption().flagM;
    }

    public void setEnableDD(boolean value){
        getOption().flagN = value;
    }

    public boolean getEnableDD(){
        return getOption().flagN;
    }

    public void setTpsMode(boolean value){
        getOption().flagO = value;
    }

    public boolean getTpsMode(){
        return getOption().flagO;
    }

    public void setInvertDF(boolean value){
        getOption().flagP = value;
    }

    public boolean getInvertDF(){
        return getOption().flagP;
    }

    /**
     * The mode is stored as an OutputMode and exposed as its numeric code. The setter keeps only
     * the low byte of the short, so 200 reaches fromCode as -56.
     */
    public short getEphhWorkMode(){
        return (short)OutputMode.getCode(ephh.mode);
    }

    public void setEphhWorkMode(short value){
        ephh.mode = OutputMode.fromCode(Short.valueOf(value).byteValue());
    }

    /**
     * On and Off map to the block's firstValue and secondValue and are not scaled here.
     */
    public  float getEphhWorkModeOn(){
        return ephh.firstValue;
    }

    public  void setEphhWorkModeOn(float value){
        ephh.firstValue = value;
    }

    public  float getEphhWorkModeOff(){
        return ephh.secondValue;
    }

    public  void setEphhWorkModeOff(float value){
        ephh.secondValue = value;
    }

    /**
     * Inverse and StartedEngine map to flagOne and flagTwo of the same block.
     */
    public boolean getEphhInverse(){
        return ephh.flagOne;
    }

    public void setEphhInverse(boolean value){
        ephh.flagOne = value;
    }

    public boolean getEphhStartedEngine(){
        return ephh.flagTwo;
    }

    public void setEphhStartedEngine(boolean value){
        ephh.flagTwo = value;
    }

    /**
     * The out3, out4 and out5 groups repeat the ephh pattern, each on its own block.
     */
    public short getOut3WorkMode(){
        return (short)OutputMode.getCode(out3.mode);
    }

    public void setOut3WorkMode(short value){
        out3.mode = OutputMode.fromCode(Short.valueOf(value).byteValue());
    }

    public  float getOut3WorkModeOn(){
        return out3.firstValue;
    }

    public  void setOut3WorkModeOn(float value){
        out3.firstValue = value;
    }

    public  float getOut3WorkModeOff(){
        return out3.secondValue;
    }

    public  void setOut3WorkModeOff(float value){
        out3.secondValue = value;
    }

    public boolean getOut3Inverse(){
        return out3.flagOne;
    }

    public void setOut3Inverse(boolean value){
        out3.flagOne = value;
    }

    public boolean getOut3StartedEngine(){
        return out3.flagTwo;
    }

    public void setOut3StartedEngine(boolean value){
        this.out3.flagTwo = value;
    }

    public short getOut4WorkMode(){
        return (short)OutputMode.getCode(out4.mode);
    }

    public void setOut4WorkMode(short value){
        out4.mode = OutputMode.fromCode(Short.valueOf(value).byteValue());
    }

    public float getOut4WorkModeOn(){
        return out4.firstValue;
    }

    public void setOut4WorkModeOn(float value){
        out4.firstValue = value;
    }

    public float getOut4WorkModeOff(){
        return out4.secondValue;
    }

    public void setOut4WorkModeOff(float value){
        out4.secondValue = value;
    }

    public boolean getOut4Inverse(){
        return out4.flagOne;
    }

    public void setOut4Inverse(boolean value){
        out4.flagOne = value;
    }

    public boolean getOut4StartedEngine(){
        return out4.flagTwo;
    }

    public void setOut4StartedEngine(boolean value){
        this.out4.flagTwo = value;
    }

    public short getOut5WorkMode(){
        return (short)OutputMode.getCode(out5.mode);
    }

    public void setOut5WorkMode(short value){
        out5.mode = OutputMode.fromCode(Short.valueOf(value).byteValue());
    }

    public float getOut5WorkModeOn(){
        return out5.firstValue;
    }

    public void setOut5WorkModeOn(float value){
        out5.firstValue = value;
    }

    public float getOut5WorkModeOff(){
        return out5.secondValue;
    }

    public void setOut5WorkModeOff(float value){
        out5.secondValue = value;
    }

    public boolean getOut5Inverse(){
        return out5.flagOne;
    }

    public void setOut5Inverse(boolean value){
        out5.flagOne = value;
    }

    public boolean getOut5StartedEngine(){
        return out5.flagTwo;
    }

    public void setOut5StartedEngine(boolean value){
        this.out5.flagTwo = value;
    }

    /**
     * Input bits in tables: bits 0 and 1 are the active flags of inputs 1 and 2, and bits 4 and 5
     * are their settings. Each accessor tests or changes only its own bit within the low byte.
     */
    public boolean getIn2Active(){
        return ((tables & 0x02)>>>1) == 1;
    }

    /**
     * Clearing with 0xFE, like 0xFD, 0xDF and 0xEF below, also zeroes any high byte left by sign
     * extension. For example, -112 becomes 144, which still writes the same byte 0x90 in
     * getPacket.
     */
    public void setIn1Active(boolean value){
        if (value) tables |= 0x01;
        else tables &= 0xFE;
    }

    public short getIn2Setting(){
        return (short)((tables & 0x20)>>>5);
    }

    /**
     * Acts only on 0 and 1; any other value leaves tables unchanged. setIn1Setting follows the
     * same rule for bit 4.
     */
    public void setIn2Setting(short value){
        switch (value) {
            case 0x00: tables &= 0xDF; break;
            case 0x01: tables |= 0x20; break;
        }
    }

    /**
     * Masking leaves only bit 0, so higher bits never affect the comparison with 1.
     */
    public boolean getIn1Active(){
        return (tables & 0x01) == 1;
    }

    public void setIn2Active(boolean value){
        if (value) tables |= 0x02;
        else tables &= 0xFD;
    }

    public short getIn1Setting(){
        return (short)((tables & 0x10)>>>4);
    }

    public void setIn1Setting(short value){
        switch (value) {
            case 0x00: tables &= 0xEF; break;
            case 0x01: tables |= 0x10; break;
        }
    }

}
