#!/usr/bin/env bash
# Backend replacement: builds and runs the stand-in for the app's backend REST API and micro-service
# registry (plain Java 17 + Gson + sqlite-jdbc, the JDK's HTTP server, loopback only).
#   bash stubs/server/server.sh start|stop|run [-p PORT]
# start: compile, run in the background (pid in target/server.pid, log in target/server.log) and wait
# until the port answers; stop: stop that process; run: compile and run in the foreground.
# SERVER_TARGET=<dir> builds there and keeps the pid and log there (a second instance beside the first).
# Port: -p PORT, else $BACKEND_PORT, else the port of URL_PROD in src/main/assets/appConfig.properties.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
repo=$(cd "$here/../.." && pwd)
target=${SERVER_TARGET:-$here/target}
classes=$target/server
lib=$target/lib
pidfile=$target/server.pid
logfile=$target/server.log

cmd=${1:-}
shift || true
port=${BACKEND_PORT:-}
while [ $# -gt 0 ]; do
  case "$1" in
    -p|--port) port=$2; shift 2 ;;
    *) echo "unknown option $1" >&2; exit 2 ;;
  esac
done
if [ -z "$port" ]; then
  url=$(grep -E '^URL_PROD=' "$repo/src/main/assets/appConfig.properties" | head -1 | cut -d= -f2-)
  port=$(printf '%s' "$url" | sed -nE 's#^[a-z]+://[^/:]+:([0-9]+).*#\1#p')
  [ -n "$port" ] || port=80
fi

fetch() { # group artifact version: the jar from ~/.m2, else from Maven Central
  local g=$1 a=$2 v=$3
  local jar=$lib/$a-$v.jar m2=$HOME/.m2/repository/${1//.//}/$2/$3/$2-$3.jar
  [ -f "$jar" ] && return 0
  mkdir -p "$lib"
  if [ -f "$m2" ]; then cp "$m2" "$jar"; else mvn -q -B dependency:copy -Dartifact="$g:$a:$v" -DoutputDirectory="$lib"; fi
}

build() {
  fetch com.google.code.gson gson 2.8.9
  fetch org.xerial sqlite-jdbc 3.46.1.3
  mkdir -p "$classes"
  if [ ! -f "$target/compiled" ] || [ -n "$(find "$here/src" -name '*.java' -newer "$target/compiled" | head -1)" ]; then
    rm -rf "$classes" && mkdir -p "$classes"
    javac -encoding UTF-8 -nowarn -d "$classes" -cp "$lib/*" $(find "$here/src" -name '*.java')
    touch "$target/compiled"
  fi
}

answers() { (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; }

running() { [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; }

java_cmd=(java -cp "$classes:$lib/*" backend.Main --port "$port" --home "$here" --work "$target")

case "$cmd" in
  start)
    if running; then echo "backend replacement already running (pid $(cat "$pidfile"))"; exit 0; fi
    if answers; then echo "port $port is already in use" >&2; exit 1; fi
    build
    nohup "${java_cmd[@]}" >"$logfile" 2>&1 </dev/null &
    echo $! >"$pidfile"
    for _ in $(seq 1 100); do
      if ! running; then echo "backend replacement failed to start; see $logfile" >&2; cat "$logfile" >&2; rm -f "$pidfile"; exit 1; fi
      if answers; then echo "backend replacement on http://127.0.0.1:$port (pid $(cat "$pidfile"))"; exit 0; fi
      sleep 0.2
    done
    echo "backend replacement did not answer on port $port; see $logfile" >&2; exit 1
    ;;
  stop)
    if running; then
      pid=$(cat "$pidfile")
      kill "$pid"
      for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
      echo "backend replacement stopped"
    fi
    rm -f "$pidfile"
    ;;
  run)
    build
    exec "${java_cmd[@]}"
    ;;
  *)
    echo "usage: $0 start|stop|run [-p PORT]" >&2; exit 2 ;;
esac
