/*
 * Moves local data from a temporary customer ID to the signed-in user's ID, guarded by a
 * preference flag. Each intent reads the temporary ID, mobile and email from preferences; if the
 * current user name equals the mobile or email, the temporary ID's video and pdf files are copied
 * into the user's folders and matching video records are rewritten. The flag is then set to 1
 * whatever the match result, unless an exception was thrown first, so later intents skip the work.
 */
package net.ralrador.social.comm.service;

import android.app.IntentService;
import android.content.Intent;

import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.preference.SpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.utils.FileUtil;

/**
 * 
 * Temporary Customer Id replaced by formal ID service
 * 
 *
 */
public class UpdateCustomerIdService extends IntentService {

    public UpdateCustomerIdService() {
        super("UpdateCustomerIdService");
    }

    private String replaceCustomerId(String origin, String preCustomerId, String customerId) {
        // Replaces every occurrence of the old ID anywhere in the string; e.g. a path under
        // video/tmp1/ becomes one under video/u9/. Strings failing StringUtil.isValid come back
        // unchanged.
        return StringUtil.isValid(origin)?origin.replace(preCustomerId, customerId):origin;
    }
    /**
     * Temporary Customer Id is replaced by the formal ID data (saved in the local database video table field)
     * @param preCustomerId
     * @param customerId
     */
    private void updateVideoInfoCustomer(String preCustomerId, String customerId) {

        VideoInfoService service = DbManager.getVideoInfoService();
        // Finds records with status 5 for the old ID; those already holding the new ID are left
        // unchanged, but the whole list is still written back.
        List<VideoInfo> infos = service.searchVideoInfoByStatus(5, preCustomerId);
        if (!CollectionUtil.isEmpty(infos)) {
            for (VideoInfo info: infos) {
                if (!customerId.equals(info.getCustomerId())) {
                    info.setVideoSaveUrl(replaceCustomerId(info.getVideoSaveUrl(), preCustomerId, customerId));
                    info.setCustomerId(customerId);
                }
            }
            service.update(infos);
        }
    }

    /**
     * Copies the video and pdf directories of the temporary Customer Id to those of the new Customer Id
     * @param preCustomerId
     * @param customerId
     */
    private void moveCustomerFiles(String preCustomerId, String customerId) {
        // Only the video and pdf folders are copied, and the originals are kept rather than
        // deleted.
        String origVideoDir = new StringBuilder().append(FileUtil.ralradorDir).append("video/").
                append(preCustomerId).append("/").toString();
        String destVideoDir = new StringBuilder().append(FileUtil.ralradorDir).append("video/").
                append(customerId).append("/").toString();

        String origPdfDir = new StringBuilder().append(FileUtil.ralradorDir).append("pdf/").
                append(preCustomerId).append("/").toString();
        String destPdfDir = new StringBuilder().append(FileUtil.ralradorDir).append("pdf/").
                append(customerId).append("/").toString();
        File origFileVideoDir = new File(origVideoDir);
        if (origFileVideoDir.exists()) {
            copyDirectory(origVideoDir, destVideoDir);
        }

        File origFilePdfDir = new File(origPdfDir);
        if (origFilePdfDir.exists()) {
            copyDirectory(origPdfDir, destPdfDir);
        }
    }

    private void copyDirectory(String origVideoDir, String destVideoDir) {
        File toFile = new File(origVideoDir);
        // Callers first check that the source exists, since the returned array is iterated
        // directly.
        String[] list = toFile.list();
        File targetPath = new File(destVideoDir);
        if (!targetPath.exists()) {
            // mkdir creates only the last folder; its parent exists because the source folder sits
            // beside it.
            targetPath.mkdir();
        }
        for (String singleName : list) {
            File file = new File(origVideoDir+File.separator+singleName);
            // Only plain files at the top level are copied; subfolders are skipped and existing
            // targets are overwritten.
            if (file.isFile()) {
                copyFile(origVideoDir+File.separator + singleName, destVideoDir+File.separator+singleName);
            }
        }
    }

    /**
     * Copies in 1024-byte chunks; an IOException is rethrown unchecked and caught in
     * migrateTempCustomer, so a failed copy stops the migration before the database update and the
     * flag write, and the next intent retries.
     */
    private static void copyFile(String source, String dest) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File sourceFile = new File(source);
            File targetFile = new File(dest);
            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int length;
            while((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e1) {
            throw new RuntimeException(e1);
        } finally {
            // Output is closed before input; a close failure is only printed and does not fail the
            // copy.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * User logins the system through the pre-set values of customerId, mobile and email and then updates the temporary customer data to a formal login account.
     * @param currentUser
     */
    public void migrateTempCustomer(User currentUser) {

        String tmpCustomerId = SpUtils.getString("tmp_customer");
        String tmpCustomerMobile = SpUtils.getString("tmp_customer_mobile");
        String tmpCustomerEmail = SpUtils.getString("tmp_customer_email");

        try {
            // The flag check comes first, so once set nothing runs again, even for a different
            // user.
            if (SpUtils.getInt("tmp_status1") != 1) { // There is no update operation
                if (StringUtil.isValid(tmpCustomerId)) { // With temporary customerId
                    if (currentUser.getUserName() != null && (currentUser.getUserName().equals(tmpCustomerMobile) || currentUser.getUserName().equals(tmpCustomerEmail))) {
                        // Files are copied before records are updated, so if copying throws, the
                        // records keep the old ID and paths.
                        moveCustomerFiles(tmpCustomerId, currentUser.getUserId());
                        updateVideoInfoCustomer(tmpCustomerId, currentUser.getUserId());
                    }
                }
            }
            //  Setting process has been done to prevent continuation later
            SpUtils.put("tmp_status1", Integer.valueOf(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, so file copying and database writes stay off
        // the main thread.
        migrateTempCustomer(AuthorityUserControl.getInstance().getCurrentUser());
    }
}
