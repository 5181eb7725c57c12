// Part of the oscilloscope stand-in: the simulated instrument behind the one tek.api.gpib.GpibDevice
// of the registry. Settings sent as "HEADER value" are stored and read back by queries; the
// signals come from user-prepared files in the folder named by the system property scope.sim.dir
// (default "scope-sim"): <SOURCE>.wfm per channel (see SignalFile) and an optional
// scope.properties (idn, cursor.vbar1/2, cursor.hbar1/2, <SOURCE>.probe, <SOURCE>.impedance,
// <SOURCE>.extatten, scopeAppWindow). From them it computes the CURVE? hit map, the immediate
// measurements, the histogram box PK2PK and imported waveform records. Lines typed on standard
// input are taken as a controller's commands on the bus (scope.sim.stdin=false turns this off).
package tek.apps.dso.proxies.sim;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import tek.api.gpib.GpibDevice;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.api.tds.waveform.WaveformImportException;

public class SimulatedScope extends GpibDevice {

    public static final int COLUMNS = 500;
    public static final int ROWS = 200;
    static final int VARIABLE_EVENT = 472;
    private static final Pattern VARIABLE_VALUE = Pattern.compile("\\s*\"?([^\",]*)\"?\\s*,\\s*\"?(.*?)\"?\\s*");

    private Map<String, String> settings = new LinkedHashMap<String, String>();
    private Map<String, String> refs = new HashMap<String, String>();
    private Map<String, String> variables = new HashMap<String, String>();
    private LinkedList<String> events = new LinkedList<String>();
    private Map<String, SignalFile> signals = new HashMap<String, SignalFile>();
    private Properties properties = new Properties();
    private File propertiesFile;
    private long propertiesModified;
    private byte[] curveBlock;

    private boolean running;
    private long runStart;
    private long acquiredBefore;

    public SimulatedScope() {
        super(1);
    }

    // ---------------------------------------------------------------- data folder

    public File getDataFolder() {
        return new File(System.getProperty("scope.sim.dir", "scope-sim"));
    }

    public synchronized Properties getProperties() {
        File file = new File(getDataFolder(), "scope.properties");
        if (!file.equals(propertiesFile) || file.lastModified() != propertiesModified) {
            properties = new Properties();
            propertiesFile = file;
            propertiesModified = file.lastModified();
            if (file.isFile()) {
                try {
                    InputStream in = new FileInputStream(file);
                    try {
                        properties.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    System.err.println("scope stand-in: cannot read " + file + ": " + e);
                }
            }
        }
        return properties;
    }

    String property(String key, String defaultValue) {
        return getProperties().getProperty(key, defaultValue);
    }

    /** The records of a source (REFn: of the source saved to it); null without a file. */
    synchronized SignalFile signal(String source) {
        source = source.toUpperCase();
        if (refs.containsKey(source)) {
            source = refs.get(source);
        }
        File file = null;
        File[] files = getDataFolder().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().equalsIgnoreCase(source + ".wfm")) {
                    file = f;
                }
            }
        }
        if (file == null) {
            return null;
        }
        SignalFile signal = signals.get(source);
        if (signal == null || !signal.isCurrent(file)) {
            try {
                signal = new SignalFile(file);
            } catch (IOException | NumberFormatException e) {
                System.err.println("scope stand-in: cannot read " + file + ": " + e);
                return null;
            }
            signals.put(source, signal);
        }
        return signal.getRecords().isEmpty() ? null : signal;
    }

    private SignalFile firstChannelSignal() {
        for (int ch = 1; ch <= 4; ch++) {
            SignalFile signal = signal("CH" + ch);
            if (signal != null) {
                return signal;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- commands and queries

    private static String normalize(String header) {
        header = header.trim().toUpperCase();
        while (header.startsWith(":")) {
            header = header.substring(1);
        }
        if (header.equals("HORIZONTAL:MAIN:SCALE") || header.equals("HORIZONTAL:MAIN:SCALE?")) {
            header = header.replace("MAIN:", "");
        }
        return header;
    }

    private static String unquote(String value) {
        value = value.trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public synchronized void send(String command) {
        for (String part : command.split(";")) {
            part = part.trim();
            int blank = part.indexOf(' ');
            String header = normalize(blank < 0 ? part : part.substring(0, blank));
            String value = blank < 0 ? "" : part.substring(blank + 1).trim();
            if (part.length() > 0) {
                execute(header, value);
            }
        }
    }

    private void execute(String header, String value) {
        String upper = value.toUpperCase();
        if (header.equals("CURVE?")) {
            curveBlock = encode(hitMap(setting("DATA:SOURCE", "CH1")));
        } else if (header.endsWith("?")) {
            getReplyForQuery(header);
        } else if (header.equals("*CLS")) {
            events.clear();
        } else if (header.equals("*RST")
                || (header.equals("RECALL:SETUP") && upper.equals("FACTORY"))) {
            settings.clear();
            running = false;
            acquiredBefore = 0;
        } else if (header.equals("ACQUIRE:STATE")) {
            setRunning(upper.equals("RUN") || upper.equals("ON") || upper.equals("1"));
        } else if (header.equals("ACQUIRE:MODE") || header.equals("FASTACQ:STATE")
                || header.equals("ACQUIRE:REPET") || header.equals("ACQUIRE:STOPAFTER")) {
            settings.put(header, upper);
            acquiredBefore = 0;
            runStart = System.currentTimeMillis();
        } else if (header.equals("SAVE:WAVEFORM") && upper.contains(",REF")) {
            String ref = upper.substring(upper.indexOf(",REF") + 1).trim();
            refs.put(ref, upper.substring(0, upper.indexOf(',')).trim());
            settings.put("SELECT:" + ref, "1");
        } else if (header.equals("DELETE:WAVEFORM")) {
            refs.remove(upper);
            settings.put("SELECT:" + upper, "0");
        } else if (header.equals("HARDCOPY") && upper.equals("START")) {
            writeHardcopy(unquote(setting("HARDCOPY:FILENAME", "")));
        } else if (header.equals("AUTOSET")) {
            autoset();
        } else if (header.equals("TRIGGER:A") && upper.equals("SETLEVEL")) {
            SignalFile signal = signal(triggerSource());
            if (signal != null) {
                settings.put("TRIGGER:A:LEVEL", String.valueOf((signal.getMin() + signal.getMax()) / 2));
            }
        } else if (header.equals("VARIABLE:VALUE")) {
            setVariable(value);
        } else if (!header.equals("BELL")) {
            settings.put(header, value);
        }
    }

    public synchronized String getReplyForQuery(String query) {
        String header = normalize(query);
        if (header.endsWith("?")) {
            header = header.substring(0, header.length() - 1);
        }
        if (header.equals("*IDN")) {
            return property("idn", "SIMULATED,OSCILLOSCOPE,0,FV:0");
        } else if (header.equals("*ESR")) {
            // *ESR? here only reports whether the event list is non-empty and clears nothing,
            // unlike IEEE 488.2, where reading the event status register clears it; the reply
            // stays 32 until *CLS, or ALLEV? replies taking one entry each, have emptied the list.
            return events.isEmpty() ? "0" : "32";
        } else if (header.equals("ALLEV")) {
            // One entry per reply: the application's parser stops after the first entry.
            return events.isEmpty() ? "" : events.removeFirst();
        } else if (header.equals("WFMOUTPRE:BYT_NR")) {
            return "8";
        } else if (header.equals("BUSY")) {
            // BUSY? always answers 0 in this stub, even while a single sequence is still
            // acquiring, whereas a real Tektronix scope answers 1 until such a pending acquisition
            // finishes; here only ACQUIRE:STATE? and ACQUIRE:NUMACQ? show that a sequence is still
            // running.
            return "0";
        } else if (header.equals("ACQUIRE:NUMACQ")) {
            return String.valueOf(numAcq());
        } else if (header.equals("ACQUIRE:STATE")) {
            numAcq();
            return running ? "1" : "0";
        } else if (header.equals("MEASUREMENT:IMMED:VALUE")) {
            return String.valueOf(measure());
        } else if (header.equals("SET")) {
            StringBuilder setup = new StringBuilder();
            for (Map.Entry<String, String> entry : settings.entrySet()) {
                setup.append(setup.length() == 0 ? "" : ";").append(entry.getKey()).append(' ')
                        .append(entry.getValue());
            }
            return setup.toString();
        }
        String reply = settings.containsKey(header) ? settings.get(header) : defaultReply(header);
        if (reply == null) {
            System.err.println("scope stand-in: nothing set for " + header + "?");
            return "";
        }
        return reply;
    }

    /** Replies for settings the application has not set: user inputs, data or power-on values. */
    private String defaultReply(String header) {
        String source = header.contains(":") ? header.substring(0, header.indexOf(':')) : header;
        SignalFile signal = source.startsWith("CH") || source.startsWith("REF") ? signal(source) : null;
        SignalFile first = firstChannelSignal();
        if (header.endsWith(":PROBE")) {
            return property(source + ".probe", "1");
        } else if (header.endsWith(":IMPEDANCE")) {
            return property(source + ".impedance", "FIFTY");
        } else if (header.endsWith(":PROBEFUNC:EXTATTEN")) {
            return property(source + ".extatten", "1");
        } else if (header.endsWith(":SCALE") && !header.startsWith("HORIZONTAL")) {
            double pk2pk = signal == null ? 0 : signal.getMax() - signal.getMin();
            return String.valueOf(pk2pk > 0 ? pk2pk / 6 : 0.1);
        } else if (header.endsWith(":OFFSET")) {
            return String.valueOf(signal == null ? 0 : (signal.getMax() + signal.getMin()) / 2);
        } else if (header.startsWith("SELECT:")) {
            String selected = header.substring("SELECT:".length());
            return signal(selected) != null && !selected.startsWith("REF") ? "1" : "0";
        } else if (header.equals("HORIZONTAL:SCALE")) {
            SignalFile.Record record = first == null ? null : first.getRecords().get(0);
            return String.valueOf(record == null ? 1e-6 : record.values.length * record.xincr / 10);
        } else if (header.equals("HORIZONTAL:TRIGGER:POSITION")) {
            SignalFile.Record record = first == null ? null : first.getRecords().get(0);
            double percent = record == null ? 50
                    : -100 * record.xzero / (record.values.length * record.xincr);
            return String.valueOf(Math.max(0, Math.min(100, percent)));
        } else if (header.equals("HORIZONTAL:RESOLUTION")) {
            return setting("HORIZONTAL:RECORDLENGTH", "5000");
        } else if (header.equals("HORIZONTAL:RECORDLENGTH")) {
            return String.valueOf(first == null ? 5000 : first.getRecords().get(0).values.length);
        } else if (header.equals("CURSOR:VBARS:POSITION1")) {
            return property("cursor.vbar1", "0");
        } else if (header.equals("CURSOR:VBARS:POSITION2")) {
            return property("cursor.vbar2", "0");
        } else if (header.equals("CURSOR:HBARS:POSITION1")) {
            return property("cursor.hbar1", "0");
        } else if (header.equals("CURSOR:HBARS:POSITION2")) {
            return property("cursor.hbar2", "0");
        } else if (header.endsWith(":POSITION") || header.equals("HORIZONTAL:DELAY:MODE")
                || header.equals("HORIZONTAL:DELAY:TIME") || header.equals("CURSOR:VBARS:SELECT")) {
            return "0";
        } else if (header.equals("TRIGGER:A:HOLDOFF:TIME")) {
            return "2.5E-7";
        } else if (header.equals("HISTOGRAM:MODE") || header.equals("CURSOR:FUNCTION")) {
            return "OFF";
        } else if (header.equals("ACQUIRE:NUMAVG")) {
            return "16";
        }
        return null;
    }

    /** What the application set, else the default reply, else defaultValue. */
    String setting(String header, String defaultValue) {
        String value = settings.containsKey(header) ? settings.get(header) : defaultReply(header);
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    double number(String header) {
        String value = getReplyForQuery(header + "?");
        try {
            return Double.parseDouble(value.split(";")[0].trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public synchronized void receiveSetup() {
        getGpibBus().setReply(curveBlock == null ? new byte[0] : curveBlock);
        curveBlock = null;
    }

    public synchronized String transferUserEvents() {
        return "";
    }

    public synchronized String transferVariableEvents() {
        return getReplyForQuery("ALLEV?");
    }

    // ---------------------------------------------------------------- remote control

    /**
     * A command from a controller on the bus. Its VARIABLE:VALUE "name","value" becomes a VARIABLE
     * event for the application; the application's own VARIABLE:VALUE only sets the variable.
     */
    public synchronized void controllerSend(String command) {
        String part = command.trim();
        int blank = part.indexOf(' ');
        if (blank > 0 && normalize(part.substring(0, blank)).equals("VARIABLE:VALUE")) {
            String value = part.substring(blank + 1).trim();
            String oldValue = setVariable(value);
            Matcher matcher = VARIABLE_VALUE.matcher(value);
            if (matcher.matches()) {
                events.add(VARIABLE_EVENT + ",\"VARIABLE:VALUE - " + matcher.group(1) + ","
                        + (oldValue == null ? "" : oldValue) + "," + matcher.group(2) + "\"");
            }
        } else {
            send(command);
        }
    }

    /** Sets the variable of a "name","value" pair; returns its former value. */
    private String setVariable(String value) {
        Matcher matcher = VARIABLE_VALUE.matcher(value);
        if (!matcher.matches()) {
            System.err.println("scope stand-in: VARIABLE:VALUE needs \"name\",\"value\": " + value);
            return null;
        }
        return variables.put(matcher.group(1), matcher.group(2));
    }

    public synchronized void clearVariables() {
        variables.clear();
    }

    /** Takes lines on standard input as a controller's commands (queries are answered there). */
    public void startRemoteInput() {
        if ("false".equals(System.getProperty("scope.sim.stdin"))) {
            return;
        }
        Thread reader = new Thread("scope stand-in remote input") {
            public void run() {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (line.trim().endsWith("?")) {
                            System.out.println(getReplyForQuery(line));
                        } else if (line.trim().length() > 0) {
                            controllerSend(line);
                        }
                    }
                } catch (IOException e) {
                    System.err.println("scope stand-in: standard input closed: " + e);
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    // ---------------------------------------------------------------- acquisition counter

    private void setRunning(boolean run) {
        numAcq();
        if (run && !running) {
            if (setting("ACQUIRE:STOPAFTER", "RUNSTOP").startsWith("SEQ") && !accumulating()) {
                acquiredBefore = 0;
            }
            runStart = System.currentTimeMillis();
        }
        running = run;
    }

    /** Fast acquisition and the waveform database accumulate across RUN and STOP. */
    private boolean accumulating() {
        String fastAcq = setting("FASTACQ:STATE", "OFF");
        return fastAcq.equals("ON") || fastAcq.equals("1")
                || setting("ACQUIRE:MODE", "SAMPLE").startsWith("WFM");
    }

    /** Acquisitions so far, counted at scope.sim.acqRate per second (default 500000) while running. */
    private long numAcq() {
        if (!running) {
            return acquiredBefore;
        }
        double rate = Double.parseDouble(System.getProperty("scope.sim.acqRate", "500000"));
        long now = System.currentTimeMillis();
        long count = acquiredBefore + (long) (rate * (now - runStart) / 1000);
        // a single sequence ends after one acquisition (or the averages) and restarts its count
        // at the next RUN; fast acquisition and the waveform database keep accumulating
        if (setting("ACQUIRE:STOPAFTER", "RUNSTOP").startsWith("SEQ") && !accumulating()) {
            long limit = setting("ACQUIRE:MODE", "SAMPLE").startsWith("AVE")
                    ? (long) number("ACQUIRE:NUMAVG") : 1;
            if (count >= limit) {
                count = limit;
                running = false;
            }
        }
        acquiredBefore = count;
        runStart = now;
        return count;
    }

    // ---------------------------------------------------------------- computed results

    private String triggerSource() {
        String key = setting("TRIGGER:A:TYPE", "EDGE").startsWith("PUL")
                ? "TRIGGER:A:PULSE:SOURCE" : "TRIGGER:A:EDGE:SOURCE";
        return setting(key, "CH1");
    }

    /**
     * The records of a source overlaid on the 500 x 200 screen grid at the current scale,
     * position and offset, as hit counts map[row][column] with row 0 at the top. Consecutive
     * samples are joined; what falls off the screen is dropped. All zero without a file.
     */
    public synchronized long[][] hitMap(String source) {
        long[][] map = new long[ROWS][COLUMNS];
        SignalFile signal = signal(source);
        if (signal == null) {
            System.err.println("scope stand-in: no signal file for " + source);
            return map;
        }
        source = source.toUpperCase();
        double hscale = number("HORIZONTAL:SCALE");
        double columnTime = 10 * hscale / COLUMNS;
        double t0 = -10 * hscale * number("HORIZONTAL:TRIGGER:POSITION") / 100;
        double vscale = number(source + ":SCALE");
        double rowVolts = 8 * vscale / ROWS;
        double vBottom = (-4 - number(source + ":POSITION")) * vscale + number(source + ":OFFSET");
        for (SignalFile.Record record : signal.getRecords()) {
            double px = 0;
            double py = 0;
            for (int i = 0; i < record.values.length; i++) {
                double x = (record.xzero + i * record.xincr - t0) / columnTime;
                double y = (record.values[i] - vBottom) / rowVolts;
                if (i > 0) {
                    int steps = (int) Math.min(2 * (COLUMNS + ROWS),
                            Math.max(1, Math.ceil(Math.max(Math.abs(x - px), Math.abs(y - py)))));
                    for (int s = 0; s < steps; s++) {
                        hit(map, px + (x - px) * s / steps, py + (y - py) * s / steps);
                    }
                }
                px = x;
                py = y;
            }
            hit(map, px, py);
        }
        return map;
    }

    private static void hit(long[][] map, double x, double y) {
        int column = (int) Math.floor(x);
        int level = (int) Math.floor(y);
        if (column >= 0 && column < COLUMNS && level >= 0 && level < ROWS) {
            map[ROWS - 1 - level][column]++;
        }
    }

    /** IEEE 488.2 definite-length block of 8-byte big-endian counts, column by column. */
    private static byte[] encode(long[][] map) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(8 * ROWS * COLUMNS + 9);
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeBytes("#6" + (8 * ROWS * COLUMNS));
            for (int column = 0; column < COLUMNS; column++) {
                for (int row = 0; row < ROWS; row++) {
                    out.writeLong(map[row][column]);
                }
            }
            out.writeBytes("\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private double measure() {
        String type = setting("MEASUREMENT:IMMED:TYPE", "").toUpperCase();
        String source = setting("MEASUREMENT:IMMED:SOURCE1", "CH1").toUpperCase();
        if (source.startsWith("HIS")) {
            return type.startsWith("PK") ? histogramPk2Pk() : Double.NaN;
        }
        SignalFile signal = signal(source);
        if (type.startsWith("PER")) {
            return signal == null ? Double.NaN : signal.getPeriod();
        }
        if (signal == null) {
            System.err.println("scope stand-in: no signal file for " + source);
            return 0.0;
        }
        if (type.startsWith("PK")) {
            return signal.getMax() - signal.getMin();
        } else if (type.startsWith("MINI")) {
            return signal.getMin();
        } else if (type.startsWith("MAXI")) {
            return signal.getMax();
        } else if (type.startsWith("MEAN")) {
            return signal.getMean();
        }
        return Double.NaN;
    }

    /**
     * Time between the first and the last column holding hits inside the histogram box
     * (left, top, right, bottom in percent; levels counted from the bottom); NaN when empty.
     */
    private double histogramPk2Pk() {
        String[] box = setting("HISTOGRAM:BOXPCNT", "0,50,100,50").split(",");
        if (box.length < 4) {
            return Double.NaN;
        }
        double left = Double.parseDouble(box[0].trim());
        double top = Double.parseDouble(box[1].trim());
        double right = Double.parseDouble(box[2].trim());
        double bottom = Double.parseDouble(box[3].trim());
        int firstColumn = clamp((int) (Math.min(left, right) * COLUMNS / 100), COLUMNS);
        int lastColumn = clamp((int) (Math.max(left, right) * COLUMNS / 100), COLUMNS);
        int lowLevel = clamp((int) (Math.min(top, bottom) * ROWS / 100), ROWS);
        int highLevel = clamp((int) (Math.max(top, bottom) * ROWS / 100), ROWS);
        long[][] map = hitMap(setting("HISTOGRAM:SOURCE", "CH1"));
        int first = -1;
        int last = -1;
        for (int column = firstColumn; column <= lastColumn; column++) {
            long hits = 0;
            for (int level = lowLevel; level <= highLevel; level++) {
                hits += map[ROWS - 1 - level][column];
            }
            if (hits > 0) {
                first = first < 0 ? column : first;
                last = column;
            }
        }
        return first < 0 ? Double.NaN : (last - first) * 10 * number("HORIZONTAL:SCALE") / COLUMNS;
    }

    private static int clamp(int value, int size) {
        return Math.max(0, Math.min(size - 1, value));
    }

    /** Fits scale and offset of the displayed channels to their data, and the trigger level. */
    private void autoset() {
        for (int ch = 1; ch <= 4; ch++) {
            SignalFile signal = signal("CH" + ch);
            if (signal != null && setting("SELECT:CH" + ch, "0").equals("1")
                    && signal.getMax() > signal.getMin()) {
                settings.put("CH" + ch + ":SCALE", String.valueOf((signal.getMax() - signal.getMin()) / 6));
                settings.put("CH" + ch + ":POSITION", "0");
                settings.put("CH" + ch + ":OFFSET", String.valueOf((signal.getMax() + signal.getMin()) / 2));
            }
        }
        execute("TRIGGER:A", "SETLEVEL");
    }

    /** The displayable sources and the colours the hardcopy draws them in. */
    private static final String[] SOURCES = {"CH1", "CH2", "CH3", "CH4", "REF1", "REF2", "REF3", "REF4"};
    private static final int[] COLOURS = {0xffff00, 0x00ffff, 0xff00ff, 0x00ff00,
            0xffffff, 0xffffff, 0xffffff, 0xffffff};

    /** Writes what the screen shows now as an image: the hit maps of the sources that are on, overlaid. */
    private void writeHardcopy(String fileName) {
        BufferedImage image = new BufferedImage(COLUMNS, ROWS, BufferedImage.TYPE_INT_RGB);
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                image.setRGB(column, row, row % 25 == 0 || column % 50 == 0 ? 0x303030 : 0);
            }
        }
        for (int i = 0; i < SOURCES.length; i++) {
            if (!setting("SELECT:" + SOURCES[i], "0").equals("1") || signal(SOURCES[i]) == null) {
                continue;
            }
            long[][] map = hitMap(SOURCES[i]);
            long most = 1;
            for (long[] row : map) {
                for (long hits : row) {
                    most = Math.max(most, hits);
                }
            }
            for (int row = 0; row < ROWS; row++) {
                for (int column = 0; column < COLUMNS; column++) {
                    if (map[row][column] > 0) {
                        double shade = 0.25 + 0.75 * Math.log(map[row][column] + 1) / Math.log(most + 1);
                        int rgb = 0;
                        for (int shift = 0; shift <= 16; shift += 8) {
                            rgb |= (int) (shade * ((COLOURS[i] >> shift) & 0xff)) << shift;
                        }
                        image.setRGB(column, row, rgb);
                    }
                }
            }
        }
        String format = fileName.toLowerCase().matches(".*\\.(jpg|jpeg)$") ? "jpg"
                : fileName.toLowerCase().endsWith(".bmp") ? "bmp" : "png";
        try {
            ImageIO.write(image, format, new File(fileName));
        } catch (IOException e) {
            System.err.println("scope stand-in: cannot write hardcopy " + fileName + ": " + e);
        }
    }

    /**
     * Puts the first record of a source into a waveform: the samples from startPercent to
     * stopPercent of at most the waveform's length, as codes with their scale and times.
     */
    public synchronized void importWaveform(StaticAllocatedShortWaveform waveform, String source,
            double startPercent, double stopPercent) throws WaveformImportException {
        SignalFile signal = signal(source);
        if (signal == null || !setting("SELECT:" + source.toUpperCase(), "0").equals("1")) {
            throw new WaveformImportException("no signal for " + source);
        }
        SignalFile.Record record = signal.getRecords().get(0);
        int n = Math.min(waveform.data.length, record.values.length);
        int from = (int) Math.floor(n * startPercent / 100);
        int to = Math.max(from, (int) Math.ceil(n * stopPercent / 100));
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = from; i < to; i++) {
            min = Math.min(min, record.values[i]);
            max = Math.max(max, record.values[i]);
        }
        double mid = (max + min) / 2;
        double voltsPerCount = max > min ? (max - min) / 64000 : Math.max(Math.abs(mid), 1) / 32000;
        for (int i = from; i < to; i++) {
            waveform.data[i - from] = (short) Math.round((record.values[i] - mid) / voltsPerCount);
        }
        waveform.setRecordLength(to - from);
        waveform.setVerticalScale(voltsPerCount);
        waveform.setVerticalOffset(mid);
        waveform.setHorizontalScale(record.xincr);
        waveform.setHorizontalOffset(record.xzero + from * record.xincr);
        waveform.setSource(source.toUpperCase());
    }
}
