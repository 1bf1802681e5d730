{"status": "1", "livechannel": "https://stream-host.example/live/cricket.mp3", "channelname": "Cricket Radio"}
