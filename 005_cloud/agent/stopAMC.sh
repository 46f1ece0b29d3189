#!/bin/sh
# stop the cloud rule agent (AMC); build first with: mvn -B package -DskipTests
D=$(cd "$(dirname "$0")" && pwd); exec java -DAGENT_INSTALL_PATH="$D" -cp "$D/../target/005_cloud-1.0.jar:$D/../target/lib/*" com.lanrovio.cmis.cloud.console.ExtSystemMgr stop "$@"
