const test = require('node:test')
const assert = require('node:assert')
const { startServer, bound } = require('./helper')

test('job 1: BedWars loads, writes config.yml, opens the whitelist, starts the countdown and unloads on stop', async () => {
  const server = await startServer({ whitelist: true })
  try {
    await server.waitLog(/\[BedWars\] Das Spiel startet in 60 Sekunden/)
    const config = server.file('config.yml')
    assert.match(config, /^restart: false$/m)
    assert.match(config, /game_start: '&aDas Spiel beginnt!'/)
    await server.join('guest') // on no whitelist, yet let in
    server.cmd('stop')
    assert.strictEqual(await bound(server.exited, 'the server to stop', 30000), 0)
    assert.match(server.log, /Disabling BedWars/)
    assert.doesNotMatch(server.log, /Error occurred while disabling/)
  } finally {
    await server.stop()
  }
})
