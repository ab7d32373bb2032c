#!/bin/sh
# Stand-in for a sound card: starts Debian's PulseAudio with a null sink, which takes sound in real
# time and plays it nowhere. With libasound2-plugins, Java's ALSA default device plays to it.
# Needs: apt-get install pulseaudio libasound2-plugins
pulseaudio --start --exit-idle-time=-1 -n --load=module-native-protocol-unix \
	--load="module-null-sink sink_name=null"
