/*
 * Operations on asset packs: starting a download, requesting pack states for given sizes,
 * refreshing, cancelling a session, removing packs, and receiving status and error updates per
 * pack name.
 */
package oblanex;

import java.util.List;
import java.util.Map;

public interface AssetPackService {
  common.PackStatesResult startDownload(int moduleVersion, String moduleName, String filename, int bytes);
  common.PackStatesResult requestPackStates(Map<String, Long> assetSizes);
  void refresh();
  void cancelDownload(int sessionId);
  void removePacks(List<String> packNames);
  void onStatusUpdate(int code, String packName, String filename, int numberDone);
  void onError(int code, String packName);
}
