#!/bin/sh
# Runs one action of the rule studio as the EMP host would: run.sh OpClass action [key=value ...] [s:key=value ...]
D=$(cd "$(dirname "$0")" && pwd); exec java -Djava.util.PropertyResourceBundle.encoding=ISO-8859-1 -Dshufflepath="${SHUFFLEPATH:-$D/../001_com/shufflehome}" -cp "$D/target/example-1.0.jar:$D/target/lib/*" com.lanrovio.cmis.example.StudioExample "$@"
