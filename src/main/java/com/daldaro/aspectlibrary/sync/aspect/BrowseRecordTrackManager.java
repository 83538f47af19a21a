/*
 * Entry points that queue or send browse-record logs through AspectTaskScheduler. Each call builds
 * an anonymous scheduler that overrides only the hooks its task needs. createLogTrack(param) hands
 * the map to either a creation task or an instant-post task, depending on
 * AspectLibApp.getLogTrackPostType(). createLogTrack() runs TASK_POST_SPECIFY with the GreenDAO
 * provider, a List<AspectInfo>-to-BrowseRecord converter, AspectTrackHttpClient and a limit taken
 * from AspectLibApp.
 */
package com.daldaro.aspectlibrary.sync.aspect;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.db.action.BrowseRecordAction;
import com.daldaro.aspectlibrary.db.entity.AspectInfo;
import com.daldaro.aspectlibrary.sync.aspect.converts.BrowseRecordConverterFactory;
import com.daldaro.aspectlibrary.sync.aspect.entity.BrowseRecord;
import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;
import com.daldaro.aspectlibrary.sync.common.dao.GreenDAOProvider;
import com.daldaro.aspectlibrary.sync.common.dao.Provider;

import java.util.List;
import java.util.Map;

public class BrowseRecordTrackManager {

  public static void createLogTrack(final Map<String, Object> param) {
    // The post type is compared with equals. Any type other than the two cases does nothing, and a
    // null type throws NullPointerException.
    switch (AspectLibApp.getLogTrackPostType()) {
      // Supplies a GreenDAO provider and a Map-to-AspectInfo converter to the scheduler's
      // TASK_CREATE_LOG task.
      case "version_1":
        new AspectTaskScheduler() {
          @Override protected Provider<AspectInfo, Long> getProvider() {
            return new GreenDAOProvider<>(
                new BrowseRecordAction());
          }
          @Override protected RecorderConverter<Map, AspectInfo> getConverter() {
            return (new BrowseRecordConverterFactory())
                .persistenceObjectConverter();
          }
          @Override protected Map<String, Object> getParam() {
            return param;
          }
        }.create(AspectTaskScheduler.TASK_CREATE_LOG).execute();
        break;
      // Only the raw param is supplied, to the TASK_POST_INSTANTLY task.
      case "version_0":
        new AspectTaskScheduler() {
          @Override protected Map<String, Object> getParam() {
            return param;
          }
        }.create(AspectTaskScheduler.TASK_POST_INSTANTLY).execute();
        break;
    }
  }

  public static void createLogTrack() {
    new AspectTaskScheduler() {
      @Override
      protected Provider<AspectInfo, Long> getProvider() {
        return new GreenDAOProvider<>(new BrowseRecordAction());
      }

      @Override
      protected RecorderConverter<List<AspectInfo>, BrowseRecord> getValueObjectConverter() {
        return (new BrowseRecordConverterFactory())
            .valueObjectConverter();
      }

      @Override
      protected HttpClient<BrowseRecord> getHttpClient() {
        return new AspectTrackHttpClient<>();
      }

      @Override
      protected int getMaxLimit() {
        // The limit is read from AspectLibApp each time this hook is invoked rather than stored.
        return AspectLibApp.getMaxPostLogCount();
      }
    }.create(AspectTaskScheduler.TASK_POST_SPECIFY).checkAndExecute();
  }

}
