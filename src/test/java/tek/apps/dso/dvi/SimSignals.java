/*
 * Generates the files a simulated oscilloscope reads: sample records for each channel and a
 * properties file, all in one data folder that use() publishes through a system property. The
 * setters samplesPerBit and spread change state that applies to every record written after them,
 * so they must be called before clock, data or pair. clock and the public data methods build bit
 * patterns, and levels turns each pattern into ramped samples on the shared grid. write then
 * stores the records as text. Every write ends in touch, which moves the file time forward so the
 * reader notices the change.
 */
package tek.apps.dso.dvi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;

/**
 * Writes signals for the oscilloscope stand-in into a data folder: <SOURCE>.wfm files (text, see
 * README) and scope.properties. Times are in seconds, levels in volts.
 *
 * Signals are built on a bit grid of width tbit with the trigger at time 0: a clock has its
 * rising mid-level crossings at k * 10 * tbit (period 10 * tbit, half high), data has its bit
 * boundaries at k * tbit (+ a delay). Every transition is a straight ramp of the given edge time
 * (0 to 100 %, centred on the crossing; its 20-80 % time is 0.6 * edge, 10-90 % time 0.8 * edge).
 * Each record starts at xzero = -(bits per record / 2) * tbit (whole bits) and has
 * samplesPerBit samples a bit, so all records overlay on the same bit grid.
 */
public class SimSignals
{
    /** A 6K identity (the model in its second field). */
    public static final String IDN_6K = "SIMULATED,TDS6604,0,FV:1";

    private final File dir;
    /**
     * Samples per bit for records written from now on; with the default 20 and tbit 1 ns the
     * sample interval is 50 ps.
     */
    private int samplesPerBit = 20;
    private double timeSpread = 0;
    private double levelSpread = 0;
    /**
     * Seed of the per-record draws. Each data call starts a new Random from it, so two calls with
     * the same record count get the same shifts and offsets; in pair, plus and minus records are
     * therefore moved alike.
     */
    private long spreadSeed = 1;
    /**
     * Shared by all instances: the last modification time handed out. It starts at the current
     * time rounded down to a whole second, and touch advances it by one second per written file.
     */
    private static long stamp = System.currentTimeMillis() / 1000 * 1000;

    public SimSignals(File dir)
    {
        this.dir = dir;
        // Creates the folder and any missing parents; an existing folder is kept as it is.
        dir.mkdirs();
    }

    /** A new empty data folder under the system's temporary folder. */
    public static SimSignals temp()
    {
        try
        {
            return new SimSignals(Files.createTempDirectory("scope-sim").toFile());
        }
        catch (IOException e)
        {
            // Wrapped unchecked, so temp() declares no exception.
            throw new RuntimeException(e);
        }
    }

    public File getDir()
    {
        return dir;
    }

    /** Makes this folder the stand-in's data folder (system property scope.sim.dir). */
    public SimSignals use()
    {
        // A JVM-wide setting: the last instance to call use() decides which folder is read.
        System.setProperty("scope.sim.dir", dir.getPath());
        return this;
    }

    /** Deletes every file of the folder. */
    public SimSignals clear()
    {
        // listFiles gives null when the folder is missing or unreadable, hence the check.
        // Subfolders are not descended into, and a failed delete is ignored.
        File[] files = dir.listFiles();
        if (files != null)
            for (File f : files)
                f.delete();
        return this;
    }

    public SimSignals samplesPerBit(int samples)
    {
        // Only records written afterwards are affected; with 0 a record has no samples.
        samplesPerBit = samples;
        return this;
    }

    /**
     * Makes data written afterwards vary from record to record, as acquisitions of a real signal
     * do: each record of data(...) and pair(...) is shifted in time by a value drawn uniformly
     * from [-seconds / 2, seconds / 2] and in level by one from [-volts / 2, volts / 2] (a seeded,
     * repeatable draw). An eye diagram of many records then has traces of some width, as the
     * program's image filters expect. 0, 0 (the default) for none.
     */
    public SimSignals spread(double seconds, double volts, long seed)
    {
        // Stays in effect for all later data and pair calls of this instance until spread(0, 0,
        // seed) is called; clock does not use it.
        timeSpread = seconds;
        levelSpread = volts;
        spreadSeed = seed;
        return this;
    }

    public int getSamplesPerBit()
    {
        return samplesPerBit;
    }

    /** Deletes the file of one source (the instrument then serves nothing for it). */
    public SimSignals remove(String source)
    {
        // Upper-casing the name makes ch1 and CH1 the same file; a missing file is no error.
        new File(dir, source.toUpperCase() + ".wfm").delete();
        return this;
    }

    /** Writes records as they are: record r is sample i at xzero + i * xincr. */
    public SimSignals write(String source, double xincr, double xzero, double[]... records)
    {
        double[] xzeros = new double[records.length];
        // Every record gets the same first-sample time.
        java.util.Arrays.fill(xzeros, xzero);
        return write(source, xincr, xzeros, records);
    }

    /** Writes records as they are: record r is sample i at xzeros[r] + i * xincr. */
    public SimSignals write(String source, double xincr, double[] xzeros, double[][] records)
    {
        // Upper-cased as in remove. The writer truncates an existing file, so all earlier records
        // of the source are replaced.
        File file = new File(dir, source.toUpperCase() + ".wfm");
        try (PrintWriter out = new PrintWriter(file, "US-ASCII"))
        {
            // One sample interval heads the file. Each record then has its own xzero line, and
            // records after the first are preceded by a separator line.
            out.println("# xincr = " + num(xincr));
            for (int r = 0; r < records.length; r++)
            {
                if (r > 0)
                    out.println("# record");
                out.println("# xzero = " + num(xzeros[r]));
                for (double v : records[r])
                    out.println(num(v));
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        // Done only after the writer is closed, so the new time is the last change made to the
        // file.
        touch(file);
        return this;
    }

    /**
     * A clock of period 10 * tbit: records records of periodsPerRecord periods each. Record r is
     * shifted in time by -jitterPkPk / 2 + jitterPkPk * r / (records - 1), so the edges spread
     * over jitterPkPk peak to peak (0 for none).
     */
    public SimSignals clock(String source, double tbit, double low, double high, double edge,
        int periodsPerRecord, int records, double jitterPkPk)
    {
        // A clock period is 10 bit slots, so 4 periods give a 40-bit record.
        int bits = periodsPerRecord * 10;
        double[][] out = new double[records][];
        for (int r = 0; r < records; r++)
        {
            // Linear spread over the records: with 100 records and 0.1 ns the shifts run from
            // -0.05 ns to +0.05 ns in steps of 0.1 / 99 ns. A single record gets no shift, which
            // also avoids dividing by zero.
            double shift = records > 1 ? -jitterPkPk / 2 + jitterPkPk * r / (records - 1) : 0;
            // Two bits more than the record, one before and one after, so the ramps at the
            // record's first and last boundaries have a neighbouring level to come from or go to.
            boolean[] pattern = new boolean[bits + 2];
            int first = -(bits / 2) - 1;
            for (int b = 0; b < pattern.length; b++)
                pattern[b] = Math.floorMod(first + b, 10) < 5;
            out[r] = levels(pattern, first, tbit, low, high, edge, shift, bits);
        }
        // All clock records share one start time, -(bits / 2) * tbit.
        return write(source, tbit / samplesPerBit, start(bits, tbit), out);
    }

    /** A clock without jitter. */
    public SimSignals clock(String source, double tbit, double low, double high, double edge,
        int periodsPerRecord, int records)
    {
        return clock(source, tbit, low, high, edge, periodsPerRecord, records, 0);
    }

    /**
     * Two-level pseudo-random data (prbs(bitsPerRecord * records, seed)), bitsPerRecord bits a
     * record, bit boundaries at k * tbit + delay.
     */
    public SimSignals data(String source, double tbit, double low, double high, double edge,
        double delay, int bitsPerRecord, int records, long seed)
    {
        // Each record consumes bitsPerRecord + 2 bits (its padding bits included), hence the extra
        // 2 * records.
        return data(source, tbit, low, high, edge, delay, prbs(bitsPerRecord * records + 2 * records, seed),
            bitsPerRecord);
    }

    /**
     * Data of the given bits, bitsPerRecord bits a record (record r uses bits from
     * r * (bitsPerRecord + 2); true is high); bit boundaries at k * tbit + delay.
     */
    public SimSignals data(String source, double tbit, double low, double high, double edge,
        double delay, boolean[] bits, int bitsPerRecord)
    {
        return data(source, tbit, low, high, edge, delay, bits, bitsPerRecord, bitsPerRecord);
    }

    /**
     * Pseudo-random data whose first record is longer, firstRecordBits bits, followed by records - 1
     * records of bitsPerRecord bits: the imported waveform (rise/fall time, skew) is the first
     * record, while an eye diagram overlays them all.
     */
    public SimSignals data(String source, double tbit, double low, double high, double edge,
        double delay, int firstRecordBits, int bitsPerRecord, int records, long seed)
    {
        // The same count for a longer first record: with 60, 4 and 240 records this is 62 + 239 *
        // 6 = 1496 bits.
        int n = firstRecordBits + 2 + (records - 1) * (bitsPerRecord + 2);
        return data(source, tbit, low, high, edge, delay, prbs(n, seed), firstRecordBits, bitsPerRecord);
    }

    private SimSignals data(String source, double tbit, double low, double high, double edge,
        double delay, boolean[] bits, int firstRecordBits, int bitsPerRecord)
    {
        // Integer division ignores bits that do not fill another record. For 1496 bits with 60 and
        // 4 this gives 1 + 1434 / 6 = 240 records.
        int records = 1 + (bits.length - firstRecordBits - 2) / (bitsPerRecord + 2);
        double[][] out = new double[records][];
        double[] starts = new double[records];
        // A fresh generator per call, so the draws repeat for every call made with the same
        // spreadSeed.
        Random random = new Random(spreadSeed);
        for (int r = 0, from = 0; r < records; r++)
        {
            int n = r == 0 ? firstRecordBits : bitsPerRecord;
            boolean[] pattern = new boolean[n + 2];
            // Takes the record's bits plus its two padding bits; consecutive records share no
            // bits.
            System.arraycopy(bits, from, pattern, 0, pattern.length);
            from += pattern.length;
            // Both draws happen even when a spread is 0, so each record's draws are the same
            // whatever the spreads are.
            double shift = (random.nextDouble() - 0.5) * timeSpread;
            // The offset moves low and high together, so the swing stays high - low.
            double offset = (random.nextDouble() - 0.5) * levelSpread;
            // A firstBit of -(n / 2) - 1 puts pattern[1] at the record's first sample time: for n
            // = 4 that is bit -2, starting at -2 * tbit.
            out[r] = levels(pattern, -(n / 2) - 1, tbit, low + offset, high + offset, edge, delay + shift, n);
            // Records of different length start at different times: 60 bits start at -30 tbit, 4
            // bits at -2 tbit.
            starts[r] = start(n, tbit);
        }
        return write(source, tbit / samplesPerBit, starts, out);
    }

    /**
     * A differential pair of pseudo-random data: plus as data(...), minus its complement
     * (high and low swapped) delayed by skew against plus.
     */
    public SimSignals pair(String plus, String minus, double tbit, double low, double high, double edge,
        double skew, int bitsPerRecord, int records, long seed)
    {
        // One bit sequence for both sources, sized like the public data(...) with a seed.
        boolean[] bits = prbs(bitsPerRecord * records + 2 * records, seed);
        data(plus, tbit, low, high, edge, 0, bits, bitsPerRecord);
        // Swapping high and low inverts the minus record. Both data calls start their Random from
        // spreadSeed, so each minus record carries the same spread shift and offset as its plus
        // record.
        return data(minus, tbit, high, low, edge, skew, bits, bitsPerRecord);
    }

    /** Sets one line of scope.properties (kept with those set before). */
    public SimSignals property(String key, String value)
    {
        // The file is read, changed and written back whole, so keys set earlier survive.
        File file = new File(dir, "scope.properties");
        Properties p = new Properties();
        try
        {
            // On the first call there is no file yet, and the set starts empty.
            if (file.isFile())
                try (java.io.InputStream in = Files.newInputStream(file.toPath()))
                {
                    p.load(in);
                }
            p.setProperty(key, value);
            try (OutputStream out = new FileOutputStream(file))
            {
                p.store(out, null);
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        touch(file);
        return this;
    }

    /** The *IDN? reply, e.g. IDN_6K. */
    public SimSignals idn(String idn)
    {
        return property("idn", idn);
    }

    /** n pseudo-random bits (a fixed sequence for a seed), with both levels and runs of one bit. */
    public static boolean[] prbs(int n, long seed)
    {
        // java.util.Random is deterministic for a seed, so the sequence repeats from run to run.
        Random random = new Random(seed);
        boolean[] bits = new boolean[n];
        for (int i = 0; i < n; i++)
            bits[i] = random.nextBoolean();
        return bits;
    }

    /** Time of the first sample of a record of bits bits. */
    public static double start(int bits, double tbit)
    {
        // Integer halving: 40 bits start at -20 tbit, and an odd 5 bits at -2 tbit.
        return -(bits / 2) * tbit;
    }

    /**
     * Samples of bits bits from the record start; pattern[0] is the bit before the record (bit
     * index firstBit), pattern[b] the bit of index firstBit + b, whose boundary is at
     * (firstBit + b) * tbit + delay.
     */
    private double[] levels(boolean[] pattern, int firstBit, double tbit, double low, double high,
        double edge, double delay, int bits)
    {
        int n = bits * samplesPerBit;
        double xincr = tbit / samplesPerBit;
        double t0 = start(bits, tbit);
        double[] v = new double[n];
        for (int i = 0; i < n; i++)
        {
            // t is measured on the data grid: the sample time with the delay taken off.
            double t = t0 + i * xincr - delay;
            // Index of the bit holding t. With tbit 1 ns, firstBit -3 and delay 0.5 ns, the first
            // sample (t = -2.5 ns) falls in bit -3, which is pattern[0].
            int b = (int) Math.floor(t / tbit) - firstBit;
            // Clamped, so samples that a delay pushes past the padding bits repeat the outermost
            // bit.
            b = Math.max(0, Math.min(pattern.length - 1, b));
            double level = pattern[b] ? high : low;
            // the ramps of the boundaries before and after this bit
            double into = t - (b + firstBit) * tbit;
            double outOf = (b + firstBit + 1) * tbit - t;
            // In the first half-edge after a boundary with a level change, the sample ramps from
            // the previous level: midway at into = 0 and full at edge / 2. With edge 0.2 ns,
            // levels -0.25 to 0.25 and into 0.05 ns, the factor is 0.75 and the sample is 0.125 V.
            if (edge > 0 && into < edge / 2 && b > 0 && pattern[b - 1] != pattern[b])
            {
                double prev = pattern[b - 1] ? high : low;
                level = prev + (level - prev) * (0.5 + into / edge);
            }
            else if (edge > 0 && outOf < edge / 2 && b + 1 < pattern.length && pattern[b + 1] != pattern[b])
            {
                // The mirror case before the next boundary: midway to the next bit at outOf = 0,
                // and still this bit's level at edge / 2. Only one ramp applies per sample, the
                // one after the preceding boundary first; an edge of 0 or less gives square steps.
                double next = pattern[b + 1] ? high : low;
                level = level + (next - level) * (0.5 - outOf / edge);
            }
            v[i] = level;
        }
        return v;
    }

    private static synchronized void touch(File file)
    {
        // the stand-in rereads a file when its time changes: make every write a new time
        stamp += 1000;
        // The max keeps a file time that is already later than the stamp.
        file.setLastModified(Math.max(stamp, file.lastModified()));
    }

    private static String num(double value)
    {
        // Locale.ROOT always writes a decimal point, and %.6g gives six significant digits: 6e-11
        // becomes 6.00000e-11 and 0.25 becomes 0.250000.
        return String.format(Locale.ROOT, "%.6g", value);
    }
}
