#!/usr/bin/env bash
# The project's test command: makes sure MariaDB answers, builds every module, starts the hosts
# from stubs/ (HDFS, YARN, Ambari and account-management stand-ins) on free ports, runs the tests
# against them, and stops the hosts.
set -euo pipefail
cd "$(dirname "$0")"

if ! mariadb-admin -h 127.0.0.1 -u root ping >/dev/null 2>&1; then
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  for _ in $(seq 1 30); do
    mariadb-admin -h 127.0.0.1 -u root ping >/dev/null 2>&1 && break
    sleep 1
  done
fi

mvn -B -q install -DskipTests

hosts=stubs/target/test-hosts.properties
rm -f "$hosts"
java -Dirm.am.port=0 -Dirm.ambari.port=0 -jar stubs/target/irm-hosts.jar "$hosts" stubs/target/test-hosts \
  > stubs/target/test-hosts.log 2>&1 &
hosts_pid=$!
trap 'kill "$hosts_pid" 2>/dev/null || true' EXIT
for _ in $(seq 1 180); do
  [ -s "$hosts" ] && break
  kill -0 "$hosts_pid" 2>/dev/null || { tail -50 stubs/target/test-hosts.log; exit 1; }
  sleep 1
done
[ -s "$hosts" ] || { echo "the hosts did not start"; tail -50 stubs/target/test-hosts.log; exit 1; }

mvn -B test -Dirm.hosts="$PWD/$hosts"
