const test = require('node:test')
const assert = require('node:assert')
const fs = require('node:fs')
const path = require('node:path')
const { SPAWNS, startServer, until } = require('./helper')

test('job 4: a joining player is announced, cleared, sent to the lobby and given the team bed; no spawns.yml is reported', async () => {
  const server = await startServer()
  try {
    const first = await server.join('first')
    await first.saw(/\[BedWars\] Es wurden noch keine Spawns gesetzt!/)
    fs.writeFileSync(path.join(server.dir, 'plugins', 'BedWars', 'spawns.yml'), SPAWNS)
    let second = await server.join('second')
    await first.saw(/^>> second hat das Spiel betreten$/)
    server.cmd('give second stone 5')
    await until(() => second.inventory.items().some(i => i.name === 'stone'), 'the stone')
    second.quit()
    await first.saw(/^<< second hat das Spiel verlassen$/)
    second = await server.join('second')
    await until(() => second.entity.position.x === 0.5 && second.entity.position.z === 0.5, 'the lobby spawn')
    const items = second.inventory.items()
    assert.deepStrictEqual(items.map(i => [i.slot, i.name, i.customName]), [[36, 'bed', '§bTeam wählen']])
    assert.ok(!second.chats.some(c => /Spawns/.test(c)))
  } finally {
    await server.stop()
  }
})
