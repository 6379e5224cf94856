// Stand-in for the scene-ad SDK's third-party statistics hook (SDK not served): the type the
// params name; this build passes none.
package com.obraren.sceneadsdk.statistics.third_party;

public interface IThirdPartyStatistics {
}
