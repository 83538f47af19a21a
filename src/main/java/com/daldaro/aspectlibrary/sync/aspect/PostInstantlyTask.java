/*
 * Sends a single log record right away. execute ignores its arguments, asks SiteUtil.matchCurSite
 * for an HttpExecutor suited to the current site and calls sync(null) on it. For Yd sites the raw
 * param map is posted. Every other site reuses the matchAllinSite executor, which first turns the
 * map into a BrowseRecord. Both executors post through AspectTrackHttpClient.
 */
package com.daldaro.aspectlibrary.sync.aspect;

import com.daldaro.aspectlibrary.db.entity.AspectInfo;
import com.daldaro.aspectlibrary.sync.aspect.converts.BrowseRecordConverterFactory;
import com.daldaro.aspectlibrary.sync.aspect.entity.BrowseRecord;
import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;
import com.daldaro.aspectlibrary.sync.common.net.HttpExecutor;
import com.daldaro.aspectlibrary.sync.common.tasks.AbsTask;
import com.daldaro.aspectlibrary.util.SiteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PostInstantlyTask extends AbsTask {

  private final Map<String, Object> params;

  PostInstantlyTask(Map<String, Object> params) {
    this.params = params;
  }

  @Override
  public void execute(Object... objects) {
    SiteUtil.matchCurSite(new SiteUtil.Matcher<HttpExecutor>() {
      @Override public HttpExecutor matchAllinSite() {
        return new HttpExecutor<BrowseRecord>() {
          @Override protected BrowseRecord createParams() {
            // The map becomes an AspectInfo through the persistence converter and is wrapped in a
            // one-element list. The value-object converter then turns that list into a
            // BrowseRecord. Any exception during conversion is printed, and createParams returns
            // null.
            BrowseRecord result = null;
            try {
              RecorderConverter<Map, AspectInfo> converter =
                  (new BrowseRecordConverterFactory())
                      .persistenceObjectConverter();
              AspectInfo model = converter.convert(params);
              List<AspectInfo> models = new ArrayList<>();
              models.add(model);
              RecorderConverter<List<AspectInfo>, BrowseRecord> valueObjectConverter = (new BrowseRecordConverterFactory())
                  .valueObjectConverter();
              result = valueObjectConverter.convert(models);
            } catch (Exception tr) {
              tr.printStackTrace();
            }
            return result;
          }
          @Override protected HttpClient<BrowseRecord> getHttpClient() {
            return new AspectTrackHttpClient<>();
          }
        };
      }

      @Override public HttpExecutor matchAllinMedPatientSite() {
        // Each delegating method builds a new executor of the same kind.
        return matchAllinSite();
      }

      @Override public HttpExecutor matchMedSite() {
        return matchAllinSite();
      }

      @Override public HttpExecutor matchTocSite() {
        return matchAllinSite();
      }

      @Override
      public HttpExecutor matchYdSite() {
        return new HttpExecutor<Map<String, Object>>() {
          @Override protected Map<String, Object> createParams() {
            // The params are sent as a Map, so the field renaming in
            // AspectLogJsonFieldNamingStrategy leaves their keys untouched.
            return params;
          }
          @Override protected HttpClient<Map<String, Object>> getHttpClient() {
            return new AspectTrackHttpClient<>();
          }
        };
      }
    }).sync(null);
  }
}
