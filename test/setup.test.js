const test = require('node:test')
const assert = require('node:assert')
const { startServer, op, until } = require('./helper')

test('job 2: the set commands save the player position in spawns.yml, only with bw.setspawn', async () => {
  const server = await startServer()
  try {
    const admin = await server.join('admin')
    admin.chat('/setbluebed1')
    await admin.saw(/^Du darfst diesen Befehl nicht ausführen!$/)
    await op(server, 'admin')
    const commands = ['setlobbyspawn', 'setbluespawn1', 'setredspawn1', 'setyellowspawn1', 'setgreenspawn1',
      'setbluebed1', 'setredbed1', 'setyellowbed1', 'setgreenbed1']
    for (const command of commands) admin.chat('/' + command)
    await admin.saw(/Du hast den Lobby-Spawn gesetzt/)
    await until(() => admin.chats.filter(c => /^Du hast den Bett-Spawn gesetzt$/.test(c)).length === 4, 'four bed spots')
    const spawns = server.file('spawns.yml')
    const { x, z } = admin.entity.position
    for (const team of ['Lobby', 'Blau', 'Rot', 'Gelb', 'Gruen']) {
      assert.match(spawns, new RegExp(`^  ${team}:\\n    X: ${x}\\n    Y: 4.0\\n    Z: ${z}\\n`, 'm'))
      if (team !== 'Lobby') assert.match(spawns, new RegExp(`^    ${team}:\\n      X: ${x}\\n      Y: 4.0\\n      Z: ${z}\\n`, 'm'))
    }
    assert.strictEqual(spawns.match(/Worldname: world$/gm).length, 9)
  } finally {
    await server.stop()
  }
})
