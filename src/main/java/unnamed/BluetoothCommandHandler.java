/*
 * Turns a Bluetooth link into a request/response protocol. Every outgoing command passes through
 * sendBytes and buildPacket, which frame it and store in lastCommand the response code the device
 * must answer with. Incoming chunks arrive through update, are shifted into a rolling buffer by
 * processIncoming, checked and passed to handleCommand. handleCommand decodes the payload,
 * notifies observers and often sends the next request, so device-info and calibration exchanges
 * run as chains of request and reply. Collaborator fields are assigned from outside, and
 * initialize must run before any traffic.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class BluetoothCommandHandler extends Observable implements BluetoothHelper, Observer {

    /**
     * When true, each status frame is also appended to a log file named by sessionName.
     */
    private boolean recording = false;
    /**
     * True when the last parameter write came from sendSettingsUpdate; it is reported with
     * PARAMETERS_WRITE_OK on response 33 and then cleared.
     */
    private boolean reading;

    /**
     * Rolling window of the last 196 received bytes in which frames are searched; it is zeroed on
     * disconnect so a partial frame never joins bytes from the next connection.
     */
    private byte[] buffer;

    /**
     * outPacket and inPacket are allocated once and reused for every frame; handleCommand shifts
     * outPacket in place, so neither may be held after the call that filled it.
     */
    private PacketBuffer outPacket;
    private PacketBuffer inPacket;

    private SimpleDateFormat timeFormat;
    private Calendar calendar;

    /**
     * Scratch blocks sized once in initialize and refilled for every status frame: timestamp, four
     * sensor values and location, with frameBuffer joining them after the received payload.
     */
    private byte[] timeBytes;
    private byte[] sensorBytes;
    private byte[] locationBytes;
    private byte[] frameBuffer;

    /**
     * One SettingMessage is reused for every SIGNAL_INFO event, so observers receive the same
     * object each time and must copy what they keep.
     */
    private SettingMessage event;

    /**
     * Response code the next accepted frame must carry. buildPacket sets it from each sent request
     * (16 expects 17) and frames with any other code are dropped; 1 is the code of streaming
     * status frames.
     */
    private short lastCommand = 1;

    protected BluetoothConnection connection;
    protected ParameterBank stateMachine;
    protected EcuSettings packetQueue;
    protected SettingsBase responseQueue;
    protected KeyBuffer keyStore;
    protected GpsLocationProvider locator;
    protected AccelerometerListener sensors;
    protected HexCounter deviceInfo;
    protected DeviceStatus response;
    protected CommandPayload secondStep;
    protected KeyBlock firstStep;

    Context context;
    private String sessionName;

    /**
     * Must run once, after connection, sensors and locator are assigned and before anything is
     * sent: it registers this object as the connection's observer and fixes the scratch array
     * lengths from values encoded now.
     */
    @Override
    public final void initialize() {

        this.connection.setupAdapter();
        this.connection.addObserver(this);

        this.buffer = new byte[196];
        this.outPacket = new PacketBuffer();
        this.inPacket = new PacketBuffer();

        this.timeFormat = new SimpleDateFormat("ddMMyyHHmmss");

        // Lengths come from a timestamp and a sensor sample encoded at this moment;
        // processIncoming later writes into these fixed sizes.
        this.timeBytes = new byte[HexUtils.hexToBytes(HexUtils.normalizeHex(this.timeFormat.format(new Date()))).length];
        AccelerationSample m = this.sensors.sample;
        String h = m.toHex(m.getX()).concat(m.toHex(m.getY())).concat(m.toHex(m.getZ())).concat(m.toHex(m.getDelta()));
        this.sensorBytes = new byte[HexUtils.hexToBytes(h).length];
        this.locationBytes = new byte[this.locator.getData().receive().length];

        this.event = new SettingMessage();
        this.calendar = Calendar.getInstance();

        // Room for a payload as long as the rolling buffer plus the sensor, time and location
        // blocks appended after it.
        this.frameBuffer = new byte[this.sensorBytes.length + 196 + this.timeBytes.length + this.locationBytes.length];
    }

    @Override
    public final BluetoothAdapter getAdapter() {
        return this.connection.getAdapter();
    }

    /**
     * Each call also builds a new session name of the form day_month_year, path separator,
     * hour_minute_second from the current time, so every recording goes to a new file inside a
     * per-day folder.
     */
    @Override
    public final void setRecording(boolean recording) {
        this.recording = recording;
        this.sessionName = new SimpleDateFormat("dd_MM_yyyy" + File.separator + "HH_mm_ss").format(new Date());
    }

    /**
     * A single zero byte maps to expected code 1 in buildPacket, putting the handler back to
     * accepting streaming status frames; most exchanges end with it.
     */
    private void sendStopCommand() {
        sendBytes(new byte[]{0});
    }

    /**
     * Request 16; the answer arrives as response 17 and is stored into both parameter queues.
     */
    @Override
    public final void readParameters() {
        sendBytes(new byte[]{16});
    }

    /**
     * Requests one first-phase calibration block at the given level and offset; the reply is
     * response 49.
     */
    private void sendStep(byte level, byte offset) {
        sendBytes(new byte[]{48, level, offset});
    }

    /**
     * Requests one second-phase calibration block; the reply is response 113.
     */
    private void sendLevel(byte level) {
        sendBytes(new byte[]{112, level});
    }

    /**
     * linked must be set before the first request, because handleCommand only continues the chain
     * while it is true.
     */
    @Override
    public final void readCalibration() {
        this.stateMachine.linked = true;
        sendStep((byte) 0, (byte) 0);
    }

    /**
     * Starts the write chain with the block for level 0, offset 0; each response 65 then triggers
     * the next block.
     */
    @Override
    public final void writeCalibration() {
        this.stateMachine.linked = true;
        this.stateMachine.fillWorkPacket(this.firstStep, 0, 0);
        sendStepFrame(this.firstStep);
    }

    /**
     * The packet passes through cipherPacket; if that throws, the queue is cleared and its cleared
     * packet is sent instead. The sent packet is also stored into responseQueue so both queues
     * hold the same values, and reading is cleared so the acknowledgement reports a plain write.
     */
    @Override
    public final void writeParameters() {
        // The frame size is taken before cipherPacket runs; cipherPacket keeps the packet's
        // length, so the copy below still fits.
        byte[] packetBuffer = new byte[this.packetQueue.getPacket().length + 1];
        packetBuffer[0] = 32;

        PacketBuffer packet = this.packetQueue.getPacket();
        try {
            cipherPacket(packet);
        } catch (Exception e) {
            this.packetQueue.clear();
            packet = this.packetQueue.getPacket();
        }

        this.responseQueue.setPacket(packet);

        System.arraycopy(packet.data, 0, packetBuffer, 1, packet.length);
        this.reading = false;
        sendBytes(packetBuffer);
    }

    /**
     * Same frame as writeParameters but built from responseQueue, and reading is set so the
     * acknowledgement 33 carries true.
     */
    @Override
    public final void sendSettingsUpdate() {
        byte[] packetBuffer = new byte[this.responseQueue.getPacket().length + 1];
        packetBuffer[0] = 32;

        PacketBuffer packet = this.responseQueue.getPacket();
        try {
            cipherPacket(packet);
        } catch (Exception e) {
            this.responseQueue.clear();
            packet = this.responseQueue.getPacket();
        }

        System.arraycopy(packet.data, 0, packetBuffer, 1, packet.length);
        this.reading = true;
        sendBytes(packetBuffer);
    }

    /**
     * Layout: byte 64, level, offset, then keyA followed by keyB, which together must fit the 64
     * bytes after the three header bytes or arraycopy throws; the reply is 65.
     */
    private void sendStepFrame(KeyBlock keys) {
        byte[] packetFrame = new byte[67];
        packetFrame[0] = 64;
        packetFrame[1] = keys.headerA;
        packetFrame[2] = keys.headerB;

        System.arraycopy(keys.keyA, 0, packetFrame, 3, keys.keyA.length);
        System.arraycopy(keys.keyB, 0, packetFrame, 3 + keys.keyA.length, keys.keyB.length);
        sendBytes(packetFrame);
    }

    /**
     * Layout: 0x80, the block index, then up to 32 payload bytes; the reply is 129.
     */
    private void sendSecondStepFrame(CommandPayload arrays) {
        byte[] packetFrame = new byte[34];
        packetFrame[0] = -128;
        packetFrame[1] = arrays.header;

        System.arraycopy(arrays.payload, 0, packetFrame, 2, arrays.payload.length);
        sendBytes(packetFrame);
    }

    /**
     * setChanged is required because Observable only delivers to observers after its changed flag
     * is set.
     */
    private void notifyEvent(SettingMessage event) {
        setChanged();
        notifyObservers(event);
    }

    /**
     * CONNECT resets the expected code and sends the stop command; DISCONNECT clears identity, key
     * and buffered bytes; DATA_RECEIVED feeds processIncoming; any other message is passed on to
     * this object's observers.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof SettingMessage) {
            switch (((SettingMessage) data).type) {
                case ConnectionMode.CONNECT:
                    AppLog.info("Acme", "OnConnect: ");
                    notifyEvent(new SettingMessage(ConnectionMode.CONNECT, null));
                    this.lastCommand = 1;
                    sendStopCommand();
                    break;
                case ConnectionMode.DISCONNECT:
                    AppLog.info("Acme", "OnDisconnect Acme bluetooth: ");
                    // Device info is reset before the DEVICE_INFO_READ event so observers see it
                    // empty, and that event is sent before DISCONNECT.
                    this.deviceInfo.reset();
                    this.keyStore.clear();

                    Arrays.fill(this.buffer, (byte) 0);

                    notifyEvent(new SettingMessage(ConnectionMode.DEVICE_INFO_READ, this.deviceInfo));
                    notifyEvent(new SettingMessage(ConnectionMode.DISCONNECT, null));
                    break;
                case ConnectionMode.DATA_RECEIVED:
                    AppLog.info("Acme", "OnRead: ");
                    if (((SettingMessage) data).payload instanceof PacketBuffer) {
                        // The received chunk is copied into inPacket, so decoding works on a copy;
                        // the chunk must fit inPacket's data array.
                        PacketBuffer src = this.inPacket;
                        PacketBuffer packet = (PacketBuffer) ((SettingMessage) data).payload;
                        System.arraycopy(packet.data, 0, src.data, 0, packet.length);
                        src.length = packet.length;
                    }

                    processIncoming(this.inPacket);
                    break;
                default:
                    notifyEvent((SettingMessage) data);
                    break;
            }
        }
    }

    /**
     * Appends a chunk to the rolling buffer and decodes at most one frame. The first PACKET_HEADER
     * match marks the start, and the byte after it holds L, the payload length plus 2. The two
     * bytes after the payload hold the sum of L and the payload bytes. A frame whose first payload
     * byte equals lastCommand is dispatched, and consumed bytes are zeroed so the header is not
     * found again. A chunk longer than the buffer makes the shift throw, because the shift is
     * outside the try.
     */
    private synchronized void processIncoming(PacketBuffer b) {
        // Shift the received bytes into the tail of the rolling buffer
        System.arraycopy(this.buffer, b.length, this.buffer, 0, this.buffer.length - b.length);
        System.arraycopy(b.data, 0, this.buffer, this.buffer.length - b.length, b.length);

        // With no header match the position falls back to 0, so the bytes there are tested as if
        // they were a frame.
        int headerLocation = KmpSearch.indexOfPattern(this.buffer, PACKET_HEADER);
        if (headerLocation < 0)
            headerLocation = 0;

        try {
            if (headerLocation >= 0 && headerLocation < 196 - (PACKET_HEADER.length + 1)) {
                // A frame that would run past the buffer end is left untouched until later chunks
                // shift it forward.
                if ((this.buffer[headerLocation + PACKET_HEADER.length]) < 196 - (headerLocation + PACKET_HEADER.length)) {
                    int crc = 0;
                    // Sums from the length byte through the last payload byte, skipping the header
                    // and the two checksum bytes; with the header at 0, a 4-byte header and L = 3,
                    // bytes 4 and 5 are summed.
                    for (int counter = headerLocation; counter < headerLocation + (this.buffer[headerLocation + PACKET_HEADER.length]) + PACKET_HEADER.length + 1; counter++) {
                        if (!(counter < headerLocation + PACKET_HEADER.length)
                                && !(counter >= headerLocation + (this.buffer[headerLocation + PACKET_HEADER.length]) + PACKET_HEADER.length - 1))
                            crc += HexUtils.unsignedByte(this.buffer[counter]);
                    }

                    // The checksum is the pair of bytes at offsets H+L-1 and H+L from the frame
                    // start, combined by HexUtils.bytesToShort.
                    if (crc == HexUtils.bytesToShort(this.buffer[headerLocation + (this.buffer[headerLocation + PACKET_HEADER.length]) + PACKET_HEADER.length - 1],
                            this.buffer[headerLocation + (this.buffer[headerLocation + PACKET_HEADER.length]) + PACKET_HEADER.length]).shortValue()) {

                        // docLength is L minus 1, one more than the payload length; the payload
                        // begins with its command byte right after the length byte.
                        int docLength = this.buffer[headerLocation + PACKET_HEADER.length] - 1;
                        // A frame answering a different request than lastCommand is dropped and
                        // its bytes zeroed.
                        if (HexUtils.unsignedByte(this.buffer[headerLocation + PACKET_HEADER.length + 1]) == this.lastCommand) {

                            if (docLength > 0) {
                                // Code 1 marks a streaming status frame: the payload is copied
                                // out, its first byte becomes 2, and sensor, time and location
                                // blocks are appended so handleCommand treats it as a status
                                // record.
                                if (HexUtils.unsignedByte(this.buffer[headerLocation + PACKET_HEADER.length + 1]) == 1) {
                                    // Every two hex digits of the current timestamp become one
                                    // byte; the copy is skipped when the array sized in initialize
                                    // is too short.
                                    String timeStamp = HexUtils.normalizeHex(this.timeFormat.format(new Date()));
                                    if (!(this.timeBytes.length < (timeStamp.length() / 2))) {
                                        for (int z = 0; z < (timeStamp.length() / 2); z++)
                                            this.timeBytes[z] = (byte) Short.parseShort(timeStamp.substring(z * 2, (z * 2) + 2), 16);
                                    }

                                    AccelerationSample accelerationData = this.sensors.sample;
                                    Arrays.fill(this.sensorBytes, 0, this.sensorBytes.length, (byte) 0);

                                    // Each value is scaled by 100 and stored as a little-endian
                                    // 16-bit integer in slots 0, 2, 4 and 6; X = 1.234 gives
                                    // 123.40, so 123, bytes 7B 00. shortValue keeps only the low
                                    // 16 bits, so values outside the short range wrap.
                                    System.arraycopy(HexUtils.shortToLittleEndian(BigDecimal.valueOf(accelerationData.getX() * 100).setScale(2, BigDecimal.ROUND_HALF_DOWN).shortValue()), 0,
                                            this.sensorBytes, 0, 2);
                                    System.arraycopy(HexUtils.shortToLittleEndian(BigDecimal.valueOf(accelerationData.getY() * 100).setScale(2, BigDecimal.ROUND_HALF_DOWN).shortValue()), 0,
                                            this.sensorBytes, 2, 2);
                                    System.arraycopy(HexUtils.shortToLittleEndian(BigDecimal.valueOf(accelerationData.getZ() * 100).setScale(2, BigDecimal.ROUND_HALF_DOWN).shortValue()), 0,
                                            this.sensorBytes, 4, 2);
                                    System.arraycopy(HexUtils.shortToLittleEndian(BigDecimal.valueOf(accelerationData.getDelta() * 100).setScale(2, BigDecimal.ROUND_HALF_DOWN).shortValue()), 0,
                                            this.sensorBytes, 6, 2);

                                    // Without GPS, without a fresh fix, or when filling from the
                                    // fix fails, the location block is all 0xFF.
                                    if (this.locator.isGpsEnabled() && this.locator.updated) {
                                        ByteTransport gpsInfo = this.locator.getUpdatedData();
                                        AppLog.debug("Acme", "ГУД ");
                                        if (!gpsInfo.send(this.locationBytes)) {
                                            Arrays.fill(this.locationBytes, 0, this.locationBytes.length, (byte) 0xFF);
                                            AppLog.debug("Acme", "ЖООООПАААААА ");
                                        }

                                        AppLog.debug("Acme", "локация ДАТА: " + HexUtils.bytesToHex(this.locationBytes));
                                    } else {
                                        Arrays.fill(this.locationBytes, 0, this.locationBytes.length, (byte) 0xFF);
                                    }

                                    // The payload, command byte included, goes to index 0; the
                                    // appended blocks start at docLength, one position after the
                                    // last payload byte.
                                    System.arraycopy(this.buffer, headerLocation + PACKET_HEADER.length + 1, this.frameBuffer, 0, docLength - 1);
                                    this.frameBuffer[0] = 2;
                                    System.arraycopy(this.sensorBytes, 0, this.frameBuffer, docLength, this.sensorBytes.length);
                                    System.arraycopy(this.timeBytes, 0, this.frameBuffer, docLength + this.sensorBytes.length, this.timeBytes.length);
                                    System.arraycopy(this.locationBytes, 0, this.frameBuffer, docLength + this.sensorBytes.length + this.timeBytes.length, this.locationBytes.length);

                                    // Пишем в файл
                                    if (this.recording) {
                                        // The log record leaves out the location block.
                                        // buildPacket also sets lastCommand, and because the frame
                                        // starts with 2 it maps to 1, which leaves the expected
                                        // code unchanged.
                                        PacketBuffer packetBuffer = buildPacket(this.frameBuffer, (docLength + this.sensorBytes.length + this.timeBytes.length));
                                        FileUtils.writeToExternal(new ByteArrayInputStream(packetBuffer.copyData()), PathUtil.LOG_DIR + this.sessionName + ".aml", true);
                                    }

                                    // Строим пакет
                                    this.outPacket.setData(this.frameBuffer, docLength + this.sensorBytes.length + this.timeBytes.length + this.locationBytes.length);
                                    handleCommand(this.outPacket);
                                } else {
                                    // Any other accepted frame is passed on from its command byte,
                                    // without appended blocks.
                                    System.arraycopy(this.buffer, headerLocation + PACKET_HEADER.length + 1, this.frameBuffer, 0, docLength - 1);
                                    this.outPacket.setData(this.frameBuffer, docLength);

                                    AppLog.debug("Acme", "...пакетец не инфо : " + HexUtils.bytesToHex(this.outPacket.copyData()));

                                    handleCommand(this.outPacket);
                                }

                                // Zeroes the buffer from its start up to the frame, so the same
                                // header is not matched on the next call.
                                Arrays.fill(this.buffer, 0, headerLocation + PACKET_HEADER.length + docLength, (byte) 0);
                            }
                        } else {
                            Arrays.fill(this.buffer, 0, headerLocation + PACKET_HEADER.length + docLength, (byte) 0);
                        }
                    } else {
                        // On a checksum mismatch the bytes up to the frame's stated end are
                        // zeroed, dropping its header.
                        Arrays.fill(this.buffer, 0, headerLocation + PACKET_HEADER.length + this.buffer[headerLocation + PACKET_HEADER.length] - 1, (byte) 0);
                    }
                }
            }
        } catch (Exception e) {
            // An exception such as an index past the buffer end lands here, and the buffer start
            // is zeroed up to the header.
            Arrays.fill(this.buffer, 0, headerLocation + PACKET_HEADER.length - 1, (byte) 0);
        }
    }

    /**
     * Takes the command byte, removes it by shifting the data left and shortening the length, then
     * acts on the code. Most branches notify observers and send the next request, so each response
     * drives the next step of its exchange.
     */
    private void handleCommand(PacketBuffer packet) {
        Short command = HexUtils.unsignedByte(packet.data[0]);
        System.arraycopy(packet.data, 1, packet.data, 0, packet.data.length - 1);
        packet.length--;

        switch (command) {
            case 2:
                try {
                    // If decoding throws, the status packet is filled with random bytes and
                    // parsed, so observers still get a SIGNAL_INFO event.
                    this.response.parse(cipherPacket(packet));
                } catch (Exception e) {
                    DeviceStatus d = this.response;
                    d.random.nextBytes(d.packet.data);
                    d.parse(d.packet);
                }

                this.event.set(ConnectionMode.SIGNAL_INFO, this.response);
                notifyEvent(this.event);

                // While the identity is still unset, a status frame requests it with 0xF0;
                // buildPacket then sets lastCommand to 241, so further status frames are dropped
                // until that reply arrives.
                if (this.deviceInfo.isZero() && this.lastCommand != 241)
                    sendBytes(new byte[]{-16});

                break;
            case 17:
                try {
                    // The parameters are decoded in place and copied to both queues; if decoding
                    // throws, only packetQueue is cleared.
                    cipherPacket(packet);
                    this.packetQueue.setPacket(packet);
                    this.responseQueue.setPacket(packet);
                } catch (Exception e) {
                    this.packetQueue.clear();
                }

                notifyEvent(new SettingMessage(ConnectionMode.PARAMETERS_READ_OK, null));
                sendStopCommand();
                break;
            case 33:
                // 33 acknowledges a parameter write, and reading tells observers whether it came
                // from sendSettingsUpdate.
                notifyEvent(new SettingMessage(ConnectionMode.PARAMETERS_WRITE_OK, this.reading));
                reading = false;
                sendStopCommand();
                break;
            case 49:
                try {
                    this.firstStep.parse(cipherPacket(packet));
                } catch (Exception e) {
                    this.firstStep.reset();
                }

                this.stateMachine.applyWorkPacket(this.firstStep);
                // Progress is level times 16 plus offset.
                Integer value1 = (this.firstStep.headerA * 16) + this.firstStep.headerB;

                notifyEvent(new SettingMessage(ConnectionMode.PARAMETERS_READ_OK_PROGRESS, value1));

                if (this.stateMachine.linked) {
                    // Offsets advance by 2 and wrap at 16 into the next level: headerA 1, headerB
                    // 14 gives level 2, offset 0. Levels 0 to 3 with offsets 0 to 14 give 32
                    // requests and progress 0 to 62; after that the second phase starts at block
                    // 0.
                    byte newStep = (byte) ((this.firstStep.headerB + 2) < 16 ? this.firstStep.headerB + 2 : 0);
                    byte newLevel = (newStep == 0) ? (byte) (this.firstStep.headerA + 1) : this.firstStep.headerA;

                    if (newLevel < 4)
                        sendStep(newLevel, newStep);
                    else
                        sendLevel((byte) 0);
                }
                break;
            case 65:
                // The device echoes level and offset in the first two bytes; progress uses the
                // same level times 16 plus offset scale as the read chain.
                Integer value2 = packet.data[0] * 16 + packet.data[1];

                notifyEvent(new SettingMessage(ConnectionMode.PARAMETERS_WRITE_OK_PROGRESS, value2));

                // Same stepping as the read chain; past level 3 the write chain moves on to
                // second-phase block 0.
                if (this.stateMachine.linked) {
                    int level = packet.data[0];
                    int offset = packet.data[1] + 2;

                    if (offset >= 16) {
                        level++;
                        offset = 0;
                    }

                    if (level < 4) {
                        this.stateMachine.fillWorkPacket(this.firstStep, level, offset);
                        sendStepFrame(this.firstStep);
                    } else {
                        this.stateMachine.fillOtherPacket(this.secondStep, 0);
                        sendSecondStepFrame(this.secondStep);
                    }
                }
                break;
            case 113:
                try {
                    this.secondStep.parse(cipherPacket(packet));
                } catch (Exception e) {
                    this.secondStep.reset();
                }

                this.stateMachine.applyOtherPacket(this.secondStep);
                // Second-phase progress follows the first phase: header + 64, so blocks 0 to 5
                // report 64 to 69.
                Integer value3 = this.secondStep.header + 64;
                notifyEvent(new SettingMessage(ConnectionMode.PARAMETERS_READ_ERROR_PROGRESS, value3));

                // Blocks 0 to 5 are read. After the last one, or once linked is cleared, linked is
                // reset, observers are told and the stop command resumes streaming.
                if (this.stateMachine.linked && (this.secondStep.header + 1) < 6)
                    sendLevel((byte) (this.secondStep.header + 1));
                else {
                    this.stateMachine.linked = false;
                    notifyEvent(new SettingMessage(ConnectionMode.PARAMETERS_CALIBRATION_READ_OK, null));
                    sendStopCommand();
                }
                break;
            case 129:
                // Write progress is the echoed index + 63, so index 0 reports 63.
                Integer value4 = packet.data[0] + 63;
                notifyEvent(new SettingMessage(ConnectionMode.PARAMETERS_WRITE_ERROR_PROGRESS, value4));
                int offset = packet.data[0] + 1;

                // Blocks 0 to 5 are written, with the same end condition as the read chain.
                if (this.stateMachine.linked && offset < 6) {
                    this.stateMachine.fillOtherPacket(this.secondStep, offset);
                    sendSecondStepFrame(this.secondStep);
                } else {
                    this.stateMachine.linked = false;
                    notifyEvent(new SettingMessage(ConnectionMode.PARAMETERS_CALIBRATION_WRITE_OK, null));
                    sendStopCommand();
                }
                break;
            case 177:
                // The key block is taken only when the identity is known and the stored header is
                // still all zero: bytes 0 to 17 go to the header and 18 to 33 to the data.
                // SHOW_REGISTRATION carries true when the data differs from the MD5 of
                // buildSessionKey, and then the parameters are read.
                if (!this.deviceInfo.isZero())
                    if (Arrays.equals(this.keyStore.headerBytes, new byte[18])) {
                        System.arraycopy(packet.data, 0, this.keyStore.headerBytes, 0, 18);
                        System.arraycopy(packet.data, 18, this.keyStore.dataBytes, 0, 16);
                        notifyEvent(new SettingMessage(ConnectionMode.SHOW_REGISTRATION, !Arrays.equals(this.keyStore.dataBytes, HexUtils.md5(buildSessionKey()))));
                        readParameters();
                    }
                break;
            case 241:
                HexCounter info = this.deviceInfo;
                info.reset();
                StringBuffer serial = info.buffer;
                // The first 8 bytes carry the serial number as hex-encoded characters
                String serialHex = HexUtils.bytesToHex(Arrays.copyOfRange(packet.data, 0, 8));
                // Every two hex digits are parsed back into one char, so each of the 8 bytes
                // becomes one character of the serial.
                StringBuilder builder = new StringBuilder();
                if (serialHex.length() % 2 != 0)
                    serialHex = serialHex.concat("0");
                for (int pos = 0; pos < serialHex.length(); pos += 2)
                    builder.append((char) Short.parseShort(serialHex.substring(pos, pos + 2), 16));
                serial.append(builder.toString());

                // Bytes 12 to 15 are hex-encoded, reordered by HexUtils.reverseHex and parsed as
                // base 16, so value holds an unsigned 32-bit number.
                info.value = Long.parseLong(HexUtils.reverseHex(HexUtils.bytesToHex(Arrays.copyOfRange(packet.data, 12, 16))), 16);
                notifyEvent(new SettingMessage(ConnectionMode.DEVICE_INFO_READ, this.deviceInfo));
                // After the identity, 0xB0 requests the key block, which is answered as 177.
                sendBytes(new byte[]{-80});
                break;
            case 193:
                // 193 acknowledges the frame from sendKeyFrame, and streaming resumes.
                sendStopCommand();
                break;
            default:
                break;
        }
    }

    //region Connection

    @Override
    public final BluetoothDevice getDevice() {
        return this.connection.getTargetDevice();
    }

    @Override
    public final void setDevice(BluetoothDevice device) {
        this.connection.setTargetDevice(device);
    }

    @Override
    public final boolean connect() {
        return this.connection.startDiscovery();
    }

    /**
     * Observers receive a SIGNAL_INFO with a new DeviceStatus whatever disconnect returns.
     */
    @Override
    public final boolean disconnect() {
        boolean disconnectResponse = this.connection.disconnect();
        notifyEvent(new SettingMessage(ConnectionMode.SIGNAL_INFO, new DeviceStatus()));
        return disconnectResponse;
    }

    /**
     * Every outgoing request passes through here, so every send also updates lastCommand.
     */
    @Override
    public final void sendBytes(byte[] data) {
        this.connection.send(buildPacket(data, data.length).copyData());
    }

    /**
     * Maps the request byte, read unsigned, to the expected response code and stores it in
     * lastCommand; 0, 80, 96, 160 and unknown bytes expect 1. The frame is the header, L = length
     * + 2, the payload, then a little-endian sum of L and the payload bytes. For example, {16}
     * gives L = 3 and a sum of 19, stored as 13 00.
     */
    private PacketBuffer buildPacket(byte[] data, int length) {
        int command;
        short firstByte = HexUtils.unsignedByte(data[0]);
        if (firstByte == 16) {
            command = 17;
        } else if (firstByte == 32) {
            command = 33;
        } else if (firstByte == 48) {
            command = 49;
        } else if (firstByte == 64) {
            command = 65;
        } else if (firstByte == 112) {
            command = 113;
        } else if (firstByte == 128) {
            command = 129;
        } else if (firstByte == 80 || firstByte == 96
                || firstByte == 160) {
            command = 1;
        } else if (firstByte == 240) {
            command = 241;
        } else if (firstByte == 176) {
            command = 177;
        } else if (firstByte == 192) {
            command = 193;
        } else
            command = 1;

        this.lastCommand = (short) command;

        Integer frameLength = (length + 2);

        PacketBuffer b = new PacketBuffer(new byte[PACKET_HEADER.length + frameLength + 1], PACKET_HEADER.length + frameLength + 1);
        System.arraycopy(PACKET_HEADER, 0, b.data, 0, PACKET_HEADER.length);
        // L goes to index 4, and processIncoming reads it right after PACKET_HEADER, so both agree
        // when the header is 4 bytes long.
        b.data[4] = frameLength.byteValue();

        System.arraycopy(data, 0, b.data, PACKET_HEADER.length + 1, length);
        Integer crcData = 0;

        // Checksum: sum of the payload bytes plus the frame length
        for (int data_pos = 0; data_pos < length; data_pos++)
            crcData += HexUtils.unsignedByte(data[data_pos]);

        // The last two bytes of the frame receive the first two bytes of the little-endian sum.
        System.arraycopy(HexUtils.integerToLittleEndian(crcData + frameLength), 0, b.data, b.length - 2, 2);
        return b;
    }

    //endregion

    @Override
    public final BluetoothDevice findDevice(String address) {
        return this.connection.findDeviceByAddress(address);
    }

    @Override
    public final LinkedList getScannedDevices() {
        return this.connection.getPairedDevices();
    }

    /**
     * Sends 0xA0, the command and the low byte of value; the expected reply stays 1, so streaming
     * frames keep being accepted.
     */
    @Override
    public final void sendCommandWithValue(byte command, short value) {
        sendBytes(new byte[]{-96, command, (byte) value});
    }

    @Override
    public final void stop() {
        sendCommandWithValue(TestMode.getCode(TestMode.tmOff), (short) 0);
    }

    /**
     * The frame is 0xC0 followed by the first 36 bytes of keys.concatenated(), which must return
     * at least 36; the reply is 193.
     */
    private void sendKeyFrame(KeyBuffer keys) {
        keys.concatenated();
        byte[] packetFrame = new byte[37];
        packetFrame[0] = -64;
        byte[] buffer = keys.concatenated();
        keys.concatenated();
        System.arraycopy(buffer, 0, packetFrame, 1, 36);
        sendBytes(packetFrame);
    }

    /**
     * The device identity hex followed by the target device's MAC address without colons, in upper
     * case; a missing target device raises a NullPointerException.
     */
    private String buildSessionKey() {
        return this.deviceInfo.toHexString() + (new StringBuffer(this.connection.getTargetDevice().getAddress().replace(":", "").toUpperCase()));
    }

    /**
     * Encrypts the whole data array with the stored key, decrypts the result with the MD5 of
     * buildSessionKey, and writes it back keeping the original length. When both keys are equal
     * the data comes back unchanged; otherwise it differs or decryption throws, and every caller
     * has its own fallback for the throw.
     */
    private PacketBuffer cipherPacket(PacketBuffer packet) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(this.keyStore.dataBytes, "AES");
        Cipher packetCipher = Cipher.getInstance("AES");
        packetCipher.init(Cipher.ENCRYPT_MODE, keySpec);

        byte[] encryptedBuffer = packetCipher.doFinal(packet.data);

        keySpec = new SecretKeySpec(HexUtils.md5(buildSessionKey()), "AES");

        packetCipher = Cipher.getInstance("AES");
        packetCipher.init(Cipher.DECRYPT_MODE, keySpec);

        byte[] decryptedBuffer = packetCipher.doFinal(encryptedBuffer);
        packet.setData(decryptedBuffer, packet.length);
        return packet;
    }

    /**
     * Encrypts the reversed MAC (no colons, upper case), the letter M and the reversed identity
     * hex with AES, keyed by the MD5 of the current month and year, and returns the hex
     * ciphertext, or an empty string on a cipher error. The key changes each month, so a token
     * decrypts in validateAndStoreKey only within the same month.
     */
    @Override
    public final String getRegistrationInfo() {
        String token;
        SimpleDateFormat timeFormat = new SimpleDateFormat("MMyyyy");


        SecretKeySpec keySpec = new SecretKeySpec(HexUtils.md5(timeFormat.format(new Date())), "AES");
        Cipher packetCipher;
        try {
            packetCipher = Cipher.getInstance("AES");

            packetCipher.init(Cipher.ENCRYPT_MODE, keySpec);

            token = HexUtils.bytesToHex(packetCipher.doFinal(
                    (new StringBuffer(this.connection.getTargetDevice().getAddress().replace(":", "").toUpperCase())
                            .reverse()).append("M").append(new StringBuffer(this.deviceInfo.toHexString()).reverse()).toString().getBytes()));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            token = "";
            e.printStackTrace();
        }

        return token;
    }

    /**
     * Decrypts a hex key with the same month-based key, stores the MD5 of the plaintext as the
     * device key and sends it with sendKeyFrame. On any failure, including a
     * NumberFormatException, 16 zero bytes are stored and sent instead and false is returned, so a
     * key frame goes out either way.
     */
    @Override
    public final boolean validateAndStoreKey(String key) {
        boolean isValid = false;
        SimpleDateFormat timeFormat = new SimpleDateFormat("MMyyyy");

        SecretKeySpec keySpec = new SecretKeySpec(HexUtils.md5(timeFormat.format(new Date())), "AES");
        Cipher packetCipher = null;
        try {
            packetCipher = Cipher.getInstance("AES");

            packetCipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] md5Key = HexUtils.md5(new String(packetCipher.doFinal(HexUtils.hexToBytes(key)), "UTF-8"));

            this.keyStore.setData(md5Key);
            sendKeyFrame(this.keyStore);
            isValid = true;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NumberFormatException e) {
            this.keyStore.setData(new byte[16]);
            sendKeyFrame(this.keyStore);

        }

        return isValid;
    }
}
