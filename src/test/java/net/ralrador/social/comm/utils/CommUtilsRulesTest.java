/*
 * Pins the text and file rules of the shared utility classes with plain input-to-output checks on
 * static methods. Only the unzip test touches the file system, through a temporary folder, so the
 * tests share no state and can run in any order.
 */
package net.ralrador.social.comm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The rules of the shared utilities: counts shown in 万, phone masks and query strings
 * (StringUtils), durations and relative times (DateUtils), hashes (Md5Util), file names and the
 * unpacking of a downloaded zip (FileUtil).
 */
@RunWith(RobolectricTestRunner.class)
public class CommUtilsRulesTest {

    /**
     * JUnit gives each test a fresh directory under this rule and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void countsAreShownInWanFromTenThousandAndStepped() {
        // Counts below 10000 pass through unchanged.
        assertEquals("9999", StringUtils.formatWan("9999"));
        assertEquals("1.2万+", StringUtils.formatWan("12345"));
        // 10999 / 10000 is 1.0999; rounding would give 1.1, so the one-decimal value is truncated
        // to 1.0 and the ".0" is dropped, giving 1万+.
        assertEquals("1万+", StringUtils.formatWan("10999"));
        // Null counts as zero rather than failing.
        assertEquals("0", StringUtils.formatWan(null));
        // The count is raised by one before formatting: 9999 becomes 10000 and shows as 1万+, while
        // -1 comes out as 1, so a negative count is stepped from zero.
        assertEquals("1", StringUtils.stepNumberString("-1", true));
        assertEquals("1万+", StringUtils.stepNumberString("9999", true));
        assertEquals("0", StringUtils.formatWanOrZero("-1"));
    }

    @Test
    public void phoneMasksQueryMapsAndTagLists() {
        // An 11-digit number keeps its first three and last four digits; the 10-digit one below
        // yields an empty string, not a partial mask.
        assertEquals("138****5678", StringUtils.maskPhoneNumber("13812345678"));
        assertEquals("", StringUtils.maskPhoneNumber("1381234567"));
        // Entries split on commas and then on '='; "b" has no value and maps to "", and "c=2=3"
        // keeps only "2".
        Map<String, Object> map = StringUtils.parseQueryMap("a=1,b,c=2=3");
        assertEquals("1", map.get("a"));
        assertEquals("", map.get("b"));
        assertEquals("2", map.get("c"));
        // Each item keeps the part after its underscore, an item without one is kept whole, and
        // the parts are joined with 、.
        assertEquals("a、b、c", StringUtils.formatTagList("1_a,2_b,c"));
        assertFalse(StringUtils.isValidString("null"));
        // Each Chinese character counts 2 and each ASCII letter 1: 2 + 2 + 1 + 1 = 6.
        assertEquals(6, StringUtils.getDisplayWidth("医生ab"));
    }

    @Test
    public void durationsAreFormattedAndParsed() {
        assertEquals("02:05", DateUtils.formatDuration(125));
        // Hours appear only when nonzero: 3725 s is 1 h 2 min 5 s.
        assertEquals("01:02:05", DateUtils.formatDuration(3725));
        assertEquals(3725, DateUtils.parseDurationSeconds("1:02:05"));
        assertEquals(125, DateUtils.parseDurationSeconds("2:05"));
        // A non-numeric part counts as zero, so only the 5 seconds remain; more than three parts,
        // as below, gives 0.
        assertEquals(5, DateUtils.parseDurationSeconds("x:05"));
        assertEquals(0, DateUtils.parseDurationSeconds("1:2:3:4"));
    }

    @Test
    public void pastTimesAreShownRelativeToNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        // The extra 30 seconds keeps the gap inside the second hour even if the clock moves
        // between the two calls, and whole hours are shown.
        assertEquals("2小时前", DateUtils.formatTimeAgo(format.format(new Date(now - 2 * 3600 * 1000L - 30000))));
        assertEquals("3天前", DateUtils.formatTimeAgo(format.format(new Date(now - 3 * 24 * 3600 * 1000L - 30000))));
        // Text that does not parse as a date yields an empty string.
        assertEquals("", DateUtils.formatTimeAgo("0"));
    }

    @Test
    public void md5IsLowerHexAndSaltIsAppended() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // The salt is appended to the text before hashing, so "ab" with "c" hashes as "abc"; an
        // empty text gives "" whatever the salt.
        assertEquals(Md5Util.md5("abc"), Md5Util.md5WithSalt("ab", "c"));
        assertEquals("", Md5Util.md5WithSalt("", "c"));
    }

    @Test
    public void fileNamesAndSizes() {
        assertEquals("c.pdf", FileUtil.getFileName("https://files/a/b/c.pdf"));
        // Only the part after the last dot counts, so "tar.gz" gives "gz".
        assertEquals("gz", FileUtil.getFileExtension("x.tar.gz"));
        // 1536 / 1024 = 1.5 moves one unit up from KB and is truncated to 1.
        assertEquals("1MB", FileUtil.formatSize(1536));
        assertEquals("0KB", FileUtil.formatSize(0));
    }

    @Test
    public void unzipWritesItsEntriesAndSkipsThoseOutsideTheTarget() throws Exception {
        File zip = folder.newFile("font.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("RalradorLight.ttf"));
            out.write("light".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            // "../" would resolve to the parent of the target directory if the entry path were
            // followed.
            out.putNextEntry(new ZipEntry("../escape.txt"));
            out.write("outside".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // The nested target does not exist yet, so unzip has to create it.
        File target = new File(folder.getRoot(), "unpacked/font");
        FileUtil.unzip(zip, target.getPath());

        File font = new File(target, "RalradorLight.ttf");
        assertTrue(font.exists());
        assertEquals("light", new String(Files.readAllBytes(font.toPath()), StandardCharsets.UTF_8));
        // The escaped file would sit beside the target, not inside it; its absence shows the entry
        // was skipped.
        assertFalse(new File(target.getParentFile(), "escape.txt").exists());
    }
}
