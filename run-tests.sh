#!/usr/bin/env bash
# The project's test command: makes sure MariaDB answers, builds every module, and runs the tests.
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
mvn -B test
