// Part of the oscilloscope stand-in (simulated instrument behind tek.apps.dso.proxies): one
// user-prepared signal file <SOURCE>.wfm, read into its triggered records.
//
// Format: text; "# xincr = <seconds per sample>" and "# xzero = <time of the first sample from
// the trigger>" header lines, then one value in volts per line. A line "# record" starts another
// record, which keeps xincr and may set its own xzero. Other "#" lines are ignored.
package tek.apps.dso.proxies.sim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SignalFile {

    /** One triggered record: sample i is at xzero + i * xincr seconds. */
    public static class Record {
        public double xincr;
        public double xzero;
        public double[] values;
    }

    private File file;
    private long modified;
    private List<Record> records = new ArrayList<Record>();
    private double min = Double.NaN;
    private double max = Double.NaN;
    private double mean = Double.NaN;

    public SignalFile(File file) throws IOException {
        this.file = file;
        modified = file.lastModified();
        double xincr = 1.0;
        double xzero = 0.0;
        List<double[]> blocks = new ArrayList<double[]>();
        List<Double> current = new ArrayList<Double>();
        List<Double> zeros = new ArrayList<Double>();
        BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                if (line.startsWith("#")) {
                    String header = line.substring(1).trim().toLowerCase();
                    if (header.equals("record")) {
                        if (!current.isEmpty()) {
                            blocks.add(toArray(current));
                            zeros.add(xzero);
                            current.clear();
                        }
                    } else if (header.startsWith("xincr")) {
                        xincr = headerValue(line);
                    } else if (header.startsWith("xzero")) {
                        xzero = headerValue(line);
                    }
                } else {
                    current.add(Double.valueOf(line));
                }
            }
        } finally {
            in.close();
        }
        if (!current.isEmpty()) {
            blocks.add(toArray(current));
            zeros.add(xzero);
        }
        double sum = 0;
        long count = 0;
        for (int i = 0; i < blocks.size(); i++) {
            Record record = new Record();
            record.xincr = xincr;
            record.xzero = zeros.get(i);
            record.values = blocks.get(i);
            records.add(record);
            for (double v : record.values) {
                min = count == 0 ? v : Math.min(min, v);
                max = count == 0 ? v : Math.max(max, v);
                sum += v;
                count++;
            }
        }
        if (count > 0) {
            mean = sum / count;
        }
    }

    private static double headerValue(String line) {
        return Double.parseDouble(line.substring(line.indexOf('=') + 1).trim());
    }

    private static double[] toArray(List<Double> list) {
        double[] values = new double[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }

    boolean isCurrent(File other) {
        return file.equals(other) && modified == other.lastModified();
    }

    public List<Record> getRecords() {
        return records;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getMean() {
        return mean;
    }

    /**
     * Mean spacing of rising crossings of the mid level, with a hysteresis of 10 % of the
     * peak-to-peak value; NaN with fewer than two crossings in a record.
     */
    public double getPeriod() {
        double mid = (min + max) / 2;
        double hysteresis = (max - min) * 0.1;
        double total = 0;
        int spacings = 0;
        for (Record record : records) {
            double[] v = record.values;
            boolean low = false;
            double first = Double.NaN;
            double last = Double.NaN;
            int crossings = 0;
            for (int i = 1; i < v.length; i++) {
                if (v[i] < mid - hysteresis) {
                    low = true;
                } else if (low && v[i] >= mid && v[i - 1] < mid) {
                    double t = i - 1 + (mid - v[i - 1]) / (v[i] - v[i - 1]);
                    if (crossings == 0) {
                        first = t;
                    }
                    last = t;
                    crossings++;
                    low = false;
                }
            }
            if (crossings > 1) {
                total += (last - first) * record.xincr;
                spacings += crossings - 1;
            }
        }
        return spacings > 0 ? total / spacings : Double.NaN;
    }
}
