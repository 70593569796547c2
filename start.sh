#!/usr/bin/env bash
# Starts the app as a user would (see README): the backend stand-in, then MainActivity under
# Robolectric, playing the steps of the file named, or of standard input, one a line.
set -euo pipefail
cd "$(dirname "$0")"
steps=${1:-}
if [ -z "$steps" ] && [ ! -t 0 ]; then
  steps=target/start-steps.txt
  mkdir -p target && cat > "$steps"
fi
exec mvn -B -q test -Dtest=StartApp -Dsteps="${steps:+$(realpath "$steps")}"
