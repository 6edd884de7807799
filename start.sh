#!/bin/sh
# Starts the app under Robolectric and plays the device: commands come from standard input.
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt </dev/null >&2
exec java $JAVA_OPTS -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/classes:target/test-classes:target/monitor/classes.jar:$(cat target/cp.txt)" \
    com.bilibili.excalibur.start.Start
