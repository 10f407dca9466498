const test = require('node:test')
const assert = require('node:assert')
const { startServer, op } = require('./helper')

test('job 14: /bw prints the help link, /bedwarsinstall the installation link only with bw.install', async () => {
  const server = await startServer({ spawns: true })
  try {
    const bot = await server.join('helper')
    bot.chat('/bw')
    await bot.saw(/\[BedWars\]  Download and help:/)
    await bot.saw(/spigotmc\.org\/resources\/authors\/samplecreator/)
    bot.chat('/bedwarsinstall')
    await bot.saw(/\[BedWars\] Du darfst diesen Befehl nicht ausführen!/)
    assert.ok(!bot.chats.some(c => /installation/.test(c)))
    await op(server, 'helper')
    bot.chat('/bedwarsinstall')
    await bot.saw(/download the installation:/)
    await bot.saw(/BedWars-installation\.rar/)
  } finally {
    await server.stop()
  }
})
